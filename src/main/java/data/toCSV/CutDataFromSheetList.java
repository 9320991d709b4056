package data.toCSV;

import application.refactor.CreatePath;

import datenbank.handler.dbhandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class CutDataFromSheetList {

    // Instanzvariablen werden gebraucht //
    private List<XSSFSheet> cwList = new ArrayList<>();
    private dbhandler handler = new dbhandler();
    private File filetodb;
    private String yearForFilename;
    private String cwForFilename;

    // Konstruktor, startet writeData() //
    public CutDataFromSheetList(List<XSSFSheet> list) throws Exception {
        // The constructor itself runs the whole conversion and database import, so creating an
        // instance has side effects.
        cwList = list;
        System.out.println("CutDataFromSheet started");
        writeData();
    }

    // Liest Daten aus den Sheets und erstellt individuelle Dateien //
    public void writeData() throws Exception {
        System.out.println("WriteData------------------------------");
        String filename = "";
        File csv = new File("");
        // Each sheet yields one final CSV file, which is handed to the database at once.
        for (XSSFSheet sheet: cwList) {
            filename = getSheetName(sheet) + "_tmp";
            csv = createFiles(filename);
            fillFiles(sheet, csv);
            System.out.println(filetodb.getName() + " erstellt.");
            // an dbhandler übergeben //
            handler.addCSV(filetodb);
        }
    }

    // Bearbeitet den Namen für Dateierstellung //
    private String getSheetName(XSSFSheet sheet) {
        System.out.println(sheet.getSheetName() + " konvertiert.");
        return sheet.getSheetName();
    }

    // erzeugt eine leere Datei im CSV-Ordner //
    private File createFiles(String filename) {
        CreatePath pfad = new CreatePath();
        // The temporary file is named after the sheet plus "_tmp"; an existing file with the same
        // name is emptied.
        File csv = new File(pfad.createCSVPathString() + "/" + filename);
        try {
            FileWriter writer = new FileWriter(csv);
            writer.close();
        } catch (IOException e) {
            System.out.println(" Fehler beim erstellen einer Datei. CutDataFromSheet, createEmptyFile, Z: 44");
            e.printStackTrace();
        }
        return csv;
    }

    // Iteriert durch die einzelnen Zellen und umfasst 12 Spalten um Ticket und Mitarbeiterdaten zu entnehmen //
    private void fillFiles(XSSFSheet sheet, File csv) throws IOException, ParseException {
        FileWriter fwriter = new FileWriter(csv);
        BufferedWriter buffwriter = new BufferedWriter(fwriter);
        DataFormatter format = new DataFormatter();

        String match = "";
        String getDay = "";
        String conDate = "";
        String conTime = "";
        // Reset per sheet; "NC" stays when no CW cell is found and then selects the fallback name
        // in cutLines.
        cwForFilename = "NC";

        // getLastRowNum is the index of the last row, so it is read too; sheet.getRow returns null
        // for undefined (entirely empty) rows, which are skipped without a line.
        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            // for "moving" through the cells //
            XSSFRow row = sheet.getRow(i);
            if (row == null) { continue; }
            // liest immer die ersten 12 Zellen einer Zeile, fehlende Zellen werden als leer behandelt //
            for (int j = 0; j < 12; j++) {

            XSSFCell cell = row.getCell(j, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            match = format.formatCellValue(cell);

            // Columns 3 to 8 get an extra NULL marker before the separator when the cell is blank.
            if (cell.getCellType() == CellType.BLANK && j < 9 && j > 2) {
                buffwriter.write("NULL");
            }

            if (match.matches(".*CW.*"))
            {
             // Takes four characters from index 2; a cell shorter than 6 characters throws here.
             cwForFilename = match.substring(2,6);

             if(!cwForFilename.matches(".*([0-9]{2}).*")) {
             System.out.println("SUBSTRING: " + match.substring(4,6));
             // If the four characters hold no two digits, the week is rebuilt with a leading zero,
             // e.g. "CW5" from index 4 gives "CW05".
             cwForFilename = "CW0" + match.substring(4,5);}

            System.out.println("HIT CW: " + cwForFilename);
            }

            if (match.matches("([0-9]{4}).([0-9]{2}).([0-9]{2}.*)")) {
                getDay = match;
                // A cell such as "2023.04.17 Monday" becomes "2023-04-17"; the first ten
                // characters must form the date.
                conDate = getDay.substring(0, 4) + "-" + getDay.subSequence(5, 7) + "-" + getDay.subSequence(8, 10);
            }

            if (match.length() > 3) {

                // A TIME label means hours sit two cells right and minutes three cells right of
                // it.
                if (match.substring(0,4).equals("TIME")) {
                    if (getDay.length() > 3) {
                        buffwriter.write(conDate + ";");
                    }

                    conTime = format.formatCellValue(row.getCell(j + 3));

                    // Minute values 0 and 5 are padded to two digits, so 8 and 5 become "8:05".
                    if (format.formatCellValue(row.getCell(j + 3)).equals("0") || format.formatCellValue(row.getCell(j + 3)).equals("5")) {
                        conTime = "0" + format.formatCellValue(row.getCell(j + 3));
                    }

                    buffwriter.write(format.formatCellValue(row.getCell(j + 2)) + ":" + conTime + ";");
                } else {
                    buffwriter.write(format.formatCellValue(cell).toUpperCase() + ";");
                }
            } else {
                buffwriter.write(format.formatCellValue(cell).toUpperCase() + ";");
            }

            if (getDay.length() > 3 && j == 8) {
                // Whatever follows the date after index 11 is written once per row after column 8;
                // a cell holding only the date gives an empty field.
                buffwriter.write(getDay.substring(Math.min(11, getDay.length())) + ";");
            }
            }

        buffwriter.newLine();
        }

       // getDay holds the last date seen; a sheet without any date cell makes substring throw
       // here.
       yearForFilename = "_" + getDay.substring(0, 4);

        buffwriter.close();
        fwriter.close();

        // The temporary file is only deleted after the filtered copy exists.
        cutLines(csv);
        csv.delete();
    }

    // Schreibt die Zwischendatei ohne leere Zeit- und Kopfzeilen in die endgültige CSV-Datei //
    private void cutLines(File csv) throws IOException {
        CreatePath pfad = new CreatePath();
        File fin;

        // Reference comparison works only because "NC" is the same interned literal assigned in
        // fillFiles.
        if(cwForFilename == "NC"){
        // Without a week, the first four characters of the sheet name plus year form the name.
        fin = new File(pfad.createCSVPathString() + "/" + csv.getName().substring(0, 4) + yearForFilename);}
        else{
        fin = new File(pfad.createCSVPathString() + "/" + cwForFilename + yearForFilename);}

        FileWriter fwriter = new FileWriter(fin);
        BufferedWriter writer = new BufferedWriter(fwriter);

        Scanner scanner = new Scanner(csv);

        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();

            // Rows with empty time ";:;" and header rows containing HOURS;MINS are dropped.
            if (!(line.matches(".*;:;.*") || line.matches(".*;HOURS;MINS;.*")))
            {
            // Drops the first character of every kept line; an empty line would throw.
            writer.write(line.substring(1, line.length()));
            writer.newLine();}
        }

        scanner.close();
        writer.close();
        // The written file is what writeData passes to the database handler.
        filetodb = fin;
    }
}
