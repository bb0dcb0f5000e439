/*
 * Handles clicks in the dialog's file list. Any click copies the selected entry into the FileName
 * field. A double-click also rebuilds the current directory path from the directory combo box and
 * stores each selected file's full path on the dialog. It then fires an "Open" action, so
 * listeners can read fileName and dirPlusFileName.
 */
package com.adventnet.snmp.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SasFileDialogFileListListener extends MouseAdapter
{
    private final SasFileDialog dialog;
    SasFileDialogFileListListener(SasFileDialog dialog)
    {
        this.dialog = dialog;
    }
    public void mouseClicked(MouseEvent mouseevent)
        {
            if ( dialog.childList.getSelectedValue() != null )
                dialog.FileName.setText(dialog.childList.getSelectedValue()
                                     .toString());
            // A single click ends here, after the name field has been filled.
            if(mouseevent.getClickCount() != 2 )
             {
                                 return;
             }
             String s = "/";
             // With no selected directory the path stays "/". Otherwise the entries from index 1
             // onward are joined, e.g. items [root, usr, lib] give "/usr/lib/".
             if ( dialog.DirectoryBox.getSelectedItem() != null )
             {
                 // Rebuild the current directory path from the combo box entries after the root
                 for(int j = 1; j < dialog.DirectoryBox.getItemCount(); j++)
                 {
                     s = s + dialog.DirectoryBox.getItemAt(j).toString();
                     s = s + "/";
                 }
             }
              // When several files are selected, each pass overwrites fileName and
              // dirPlusFileName, so the dialog is left holding the last one.
              Object selectedValues[] = dialog.childList.getSelectedValues();
              StringBuffer buf=new StringBuffer();
              for ( int i=0;i<selectedValues.length;i++ )
              {
                 // The cast requires every list entry to be a String; any other type throws
                 // ClassCastException.
                 dialog.fileName = (String)selectedValues[i];
                 dialog.dirPlusFileName = s + dialog.fileName;
                 if(dialog.dirPlusFileName.indexOf(" ")!=-1)
                 {
                 dialog.dirPlusFileName = "\"" + dialog.dirPlusFileName + "\"";
                 }
                 buf.append(dialog.dirPlusFileName + " ");
              }
        // Fired after the fields are set, so "Open" listeners see the selected path.
        dialog.fireActionPerformed("Open");

  }
}
