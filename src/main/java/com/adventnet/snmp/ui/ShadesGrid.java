/*
 * Draws a striped, column-aligned text grid from a two-dimensional string array, with a
 * radio-style checkbox beside each data row for picking a single row. The constructor places the
 * checkboxes by hand, paint enables only rows whose second column has text, and createGrid renders
 * the whole grid into an off-screen image that paint then copies. getSelectedRow reads the row
 * number from the checked box's label, and setGridData and updateRow change the data and repaint.
 */
package com.adventnet.snmp.ui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class ShadesGrid  extends Panel {
    private Font hdrfont,datafont;
    private String[][] data;
    private int columns,rows,ROW_HEIGHT,COLUMN_WIDTH;
    int selectedrow=-1;
    CheckboxGroup cbg;
    Checkbox cb[];
    Image offScreenImage;
    Graphics offScreenGraphics;
    int startdisable=1;
    /**
     * The cell size comes from integer division, so with height 200 and 10 rows each row is 20
     * pixels high. The array has rows+1 slots, but only indexes 1 to rows-1 get a checkbox, so row
     * 0 and the last slot stay null.
     */
    ShadesGrid(String[][] data,int rows,int columns,int width,int height) {
	this.data = data;
        this.columns = columns;
        this.rows = rows;
        this.ROW_HEIGHT = height / rows;
        this.COLUMN_WIDTH = width / columns;
        this.hdrfont = new Font("TimesRoman",Font.BOLD,14);
        this.datafont = new Font("TimesRoman",Font.PLAIN,12);
        cb = new Checkbox[this.rows+1];
        this.setLayout(null);
        cbg = new CheckboxGroup();

        for(int i=1;i< this.rows;i++){
           cb[i]=new Checkbox(Integer.toString(i));
           this.add(cb[i]);
  	   // Each box sits at y = i*ROW_HEIGHT+3, inside row i; its colour alternates to match the
  	   // stripe drawn behind odd rows in createGrid.
  	   cb[i].reshape(20,i * ROW_HEIGHT+3,15,19);
	   if(i%2 == 1)
		cb[i].setBackground(Color.lightGray);
	   if(i%2 == 0)
		cb[i].setBackground(Color.white);
             cb[i].setCheckboxGroup(cbg);
        }
    }

    void createGrid(){
        // createImage returns null while the panel has no peer, so nothing is drawn and
        // offScreenGraphics keeps its old value.
        offScreenImage = createImage(this.size().width,this.size().height);
        if (offScreenImage == null){
            return;
	}
        offScreenGraphics = offScreenImage.getGraphics();
        offScreenGraphics.setColor(Color.white);
        offScreenGraphics.fillRect(0,0,COLUMN_WIDTH*columns,ROW_HEIGHT*rows);
        offScreenGraphics.setColor(Color.lightGray);
        // A stripe is drawn at (i-1)*ROW_HEIGHT for each even i, which shades data rows 1, 3, 5
        // and so on.
        for (int i=1;i<=rows;i++) {
              if (i % 2 == 0)
                  offScreenGraphics.fillRect(5,(i-1) * ROW_HEIGHT,COLUMN_WIDTH*columns-10,ROW_HEIGHT);
        }
        offScreenGraphics.setColor(Color.black);

        offScreenGraphics.setFont(datafont);
        
        for(int j=0;j<rows;j++) {
              for(int k=0;k<columns;k++) {
                if(data[j][k]!=null) {
                  // Column 1 is drawn flush with its cell edge, while the other columns get a
                  // 10-pixel indent.
                  if(k==1)
                   offScreenGraphics.drawString(data[j][k],k * COLUMN_WIDTH, j * ROW_HEIGHT + ROW_HEIGHT/2 + 5);
                  else
                    offScreenGraphics.drawString(  data[j][k] , k * COLUMN_WIDTH + 10, j * ROW_HEIGHT + ROW_HEIGHT/2 + 5);
                }
              }
            }


        }
	public int getSelectedRow()
	{
	 Checkbox activecb=cbg.getSelectedCheckbox();
	 if(activecb != null)
	 {
	 try{
	 // The label holds the row number set in the constructor; when no box is checked, the last
	 // value found (or -1) is returned.
	 selectedrow=Integer.parseInt(activecb.getLabel());
	 }catch(NumberFormatException e)
	 {
	 System.err.println(" shadesGrid: Checkbox label should not an  integer!");	 
	 }
 	 }
	 return selectedrow;
	}

      public void paint(Graphics g) {
	super.paint(g);
	for(int i=1;i<rows;i++)
        {
                if(data[i][1]==null)
                        cb[i].setEnabled(false);
                else if(data[i][1].equals("")) 
                        cb[i].setEnabled(false);
		else 
                        cb[i].setEnabled(true);
	}
        createGrid();
        g.drawImage(offScreenImage,0,0,this);
      }

public void setGridData(String[][] str) {
        data = str;
        repaint();
}
/**
 * Calling paint directly skips the default background clear, because the off-screen image already
 * covers the grid.
 */
public void update(Graphics g) {
    paint(g);
}

void updateRow(int index,String data[])
{
        // offScreenGraphics must already exist, which means paint has run at least once.
        offScreenGraphics.setColor(Color.black);
	offScreenGraphics.setFont(datafont);
                
                for(int k=0;k<columns;k++) {
                if(data[k]!=null) {
                  if(k==1)
                   offScreenGraphics.drawString(data[k],k * COLUMN_WIDTH, index * ROW_HEIGHT + ROW_HEIGHT/2 + 5);
                  else
                    offScreenGraphics.drawString(  data[k] , k * COLUMN_WIDTH + 10, index * ROW_HEIGHT + ROW_HEIGHT/2 + 5);
                }
              }
	this.data[index] = data;
	repaint();
}
}
