/*
 * Handles double-clicks in the dialog's directory list. Choosing "../" from one level below the
 * root resets the dialog to "/" and disables the Up and Home buttons. Any other entry is passed to
 * the shared scFrame's downTree, and both buttons are enabled again.
 */
package com.adventnet.snmp.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SasFileDialogDirListListener extends MouseAdapter
{
    private final SasFileDialog dialog;
    SasFileDialogDirListListener(SasFileDialog dialog)
    {
        this.dialog= dialog;
    }
    public void mouseClicked(MouseEvent mouseevent)
        {
            // Only a click count of exactly 2 navigates, so single clicks and triple clicks do
            // nothing here.
            if(mouseevent.getClickCount() != 2 )
                return;
            try
                {
                    if ( dialog.DirList.getSelectedValue() != null )
                    {
                        // Index 0 of the combo box is the root and later entries are path
                        // segments, so a count of 2 means one level below the root; going up from
                        // there reaches "/".
                        if ( dialog.DirList.getSelectedValue().toString().equals("../")
                            && dialog.DirectoryBox.getItemCount() == 2)
                        {

                        dialog.setDirectory("/");
                        dialog.UpButton.setEnabled(false);
                        dialog.HomeButton.setEnabled(false);
                        }
                        else
                        {
                            SasFileDialog.scFrame.downTree(dialog.DirList.getSelectedValue().toString());
                            dialog.UpButton.setEnabled(true);
                            dialog.HomeButton.setEnabled(true);
                        }


                    }

                }
            catch(Exception exception)
                {
                   // Navigation errors are only printed with the frame's state and never passed
                   // on, so the lists may show a partly updated directory.
                   System.out.println(exception + ":" +SasFileDialog.scFrame  );
                   exception.printStackTrace();
                }
        }
}
