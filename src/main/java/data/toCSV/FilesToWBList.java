package data.toCSV;

import application.refactor.CreatePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FilesToWBList {

     public static List<XSSFWorkbook> loadAll() throws IOException {

     System.out.println("Files to Workbooklist");
     CreatePath pfad = new CreatePath();
     // Creates the CSV output folder early so later writes there do not fail.
     Files.createDirectories(pfad.returnCSVPath());
     // Liest die Dateien im Zwischenablage-Ordner //
     File folder = new File(pfad.createPathString());
     // Null when the clipboard folder is missing, which makes the loop throw.
     File [] folderFiles = folder.listFiles();
     List<XSSFWorkbook> wblist = new ArrayList<>();

     // Durchläuft die Dateien und fügt alle mit .xlsx in eine Liste ein //
     for (File file:folderFiles)
     {
         // Only regular files ending exactly in lower-case ".xlsx" are loaded.
         if (file.isFile() && file.getName().endsWith(".xlsx"))
             {
              // The workbook is read whole into memory, so the stream is closed right after.
              FileInputStream input = new FileInputStream(file.getPath());
              wblist.add(new XSSFWorkbook(input));
              input.close();
             }
     }

         return wblist;
     }

}
