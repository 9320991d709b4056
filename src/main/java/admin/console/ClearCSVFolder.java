/*
 * Empties the CSV folder named by CreatePath by force-deleting each entry in it, subfolders with
 * their contents included, while the folder itself stays.
 */
package admin.console;

import application.refactor.CreatePath;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ClearCSVFolder {

     public static void clearCSV() throws IOException{

     CreatePath pfad = new CreatePath();
     File folder = new File(pfad.createCSVPathString());
     File[] folderFiles = folder.listFiles();

     for(File file:folderFiles){
     FileUtils.forceDelete(file);}
     }
}
