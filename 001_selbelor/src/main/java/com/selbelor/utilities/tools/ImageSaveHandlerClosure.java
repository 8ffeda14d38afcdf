/*
 * Runs as a thread that writes an Image as a BMP file into the device photos directory and reports
 * progress through ImageSaveHandler. When the file name is empty, it only shows an error and
 * touches no file. Otherwise, whether the write succeeds or fails, it schedules an
 * ImageSaveHandlerClosure1x1 task to run 1600 ms later with this thread.
 */
package com.selbelor.utilities.tools;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

class ImageSaveHandlerClosure extends Thread{
     /** The file name where to save the image. */
    private final String filename;

    /** The image which to save to the file. */
    private final Image image;
    private final  ImageSaveHandler saveHandler;

    ImageSaveHandlerClosure(ImageSaveHandler handler,String s, Image image) {
        saveHandler = handler;
        this.filename = s;
        this.image = image;
    }

    public void run() {

        if (filename.length() > 0) {

            FileConnection con = null;
            OutputStream out = null;
            try {
                // The path is the photos directory property followed by the name and ".bmp"; for
                // the name "cat" it ends in "cat.bmp".
                con = (FileConnection) Connector.open(System.getProperty("fileconn.dir.photos") + filename+".bmp");            
                if (con != null) {
                      saveHandler.showProgressAlert();
                      ImageSaveHandler.updateProgressText("Saving...");
                    // An existing file is deleted and recreated so the new BMP replaces it
                    // completely.
                    if (con.exists()) {
                        con.delete();
                    }
                    con.create();
                    out = con.openOutputStream();

                      BMPEncoder enc = new BMPEncoder(image);
                      enc.writeImageToFile(out);
                      ImageSaveHandler.updateProgressText("Image saved");


                }
            }

            catch (Exception e) {
                ImageSaveHandler.mHandler.showError("Unable to save.");
                
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (con != null) {
                        con.close();
                    }
                } catch (IOException e) {
                }
            }
            // Runs after both success and failure, 1600 ms later, so the final message stays
            // visible that long.
            Timer timer = new Timer();
            TimerTask closeDialog = new ImageSaveHandlerClosure1x1(this);
            timer.schedule(closeDialog,1600);


        } else {
            ImageSaveHandler.mHandler.showError("Please give filename.");
        }
    }
}
