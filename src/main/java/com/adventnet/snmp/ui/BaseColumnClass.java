package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.LeafSyntax;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/* 
* Picks the column class and cell editor for a column from its leaf syntax.
*/

class BaseColumnClass{

  /* 
   * Column class for string values assigned to this.
   */

  static Class stringClass ;
  
  /**
   * A missing class is rethrown as NoClassDefFoundError, so callers see an unchecked error rather
   * than a null class.
   */
  static Class loadClass(String className){
    Class retClass = null ;
    try{
      retClass = Class.forName(className);
    }catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
    return retClass;
  }

    
  /**
   * Returns the appropriate cell Editor for the given column.
   * LeafSyntax is used to find which cell editor is to be assigned.
  */
    
	public static JComponent getCellEditor(LeafSyntax leafSyntax){
	if(leafSyntax == null){
	    return null;
	}
	String equivname = leafSyntax.getEquivname();
        String[] enumlabels = leafSyntax.getEnumlabels();
	// Only an INTEGER syntax with enum labels gets a combo box; every other syntax returns null
	// for the default editor.
	if((equivname!=null && equivname.equals("INTEGER")) && (enumlabels!=null)){
	    // Enumlabel handling...
	    // Invoke the ComboBox editor
	    Vector items = new Vector();
	    String[] str = enumlabels;
	    // Assumes the enum value array is at least as long as the label array, pairing them by
	    // index.
	    int[] intVals = leafSyntax.getEnumint();
	    for(int i=0;i < str.length; i++){
			// Each item reads as label followed by its value in brackets, for example "up(1)".
			items.addElement(str[i]+"("+intVals[i]+")");
	      }
	    return (JComponent)new JComboBox(items);
	}
	return null;
    }
    
  /**
   *Returns the appropriate column class. LeafSyntax is used to find
   * which class is assigned to this.
  */
    
	public static Class getColumnClass(LeafSyntax leafSyntax){
	if(leafSyntax == null){
	    // The String class is looked up once and cached in stringClass for later calls.
	    return (stringClass != null)?stringClass:(stringClass=loadClass("java.lang.String"));
	}
	// The enumerated INTEGER branch is empty, so every syntax ends up with the String column
	// class.
	if((leafSyntax.getEquivname()!=null)&&(leafSyntax.getEquivname().equals("INTEGER"))
	   && (leafSyntax.getEnumlabels()!=null)
	   ){
	}
	return (stringClass != null)?stringClass:(stringClass=loadClass("java.lang.String"));
    }
}
