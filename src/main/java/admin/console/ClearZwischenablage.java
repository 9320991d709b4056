/*
 * Empties the zwischenablage folder, the one FilesToWBList reads .xlsx workbooks from, by
 * force-deleting each entry in it, subfolders included; the folder itself stays.
 */
package admin.console;

import application.refactor.CreatePath;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ClearZwischenablage {

     public static void clearZwischenablage() throws IOException{

     CreatePath pfad = new CreatePath();
     File folder = new File(pfad.createPathString());
     File[] folderFiles = folder.listFiles();

     for(File file:folderFiles){
     FileUtils.forceDelete(file);}
     }
}
