/*
 * Tests the conversion from workbook to CSV inside a temporary working directory. Workbooks built
 * by Setup in the clipboard folder are loaded by FilesToWBList and cut by CutDataFromSheetList
 * into semicolon lines under setup/csv. The expected lines show upper-cased text, the time as
 * hours:two-digit minutes, the header date and weekday, and a file named after the week and year.
 */
package data.toCSV;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Setup;

class ConversionTest {

    @TempDir
    Path dir;

    /**
     * Only the first sheet of each loaded workbook is converted.
     */
    private void convert() throws Exception {
        for (XSSFWorkbook wb : FilesToWBList.loadAll()) {
            new CutDataFromSheetList(List.of(wb.getSheetAt(0)));
        }
    }

    @Test
    void entriesBecomeLinesOfAFileNamedAfterTheWeek() throws Exception {
        Path in = Setup.workIn(dir);
        Setup.workbook(in.resolve("week.xlsx"), "Woche", "  CW16",
                new String[] {"cd", "1", "30", "acme", "dev", "t-1", "fix"},
                new String[] {"cd", "", "", "acme", "dev", "t-2", "no time"},
                new String[] {"ab", "2", "5", "acme", "dev", "t-3", "last row"});
        // A file that is no workbook sits in the same folder, so loadAll must skip it for the
        // conversion to succeed.
        Files.writeString(in.resolve("notes.txt"), "not a workbook");

        convert();

        // The t-2 row with empty hours and minutes yields no line; hours 1 and minutes 30 become
        // 1:30, and 2 and 5 become 2:05.
        assertEquals(List.of(
                "2023-04-17;1:30;CD;1;30;ACME;DEV;T-1;FIX;Monday;;;;",
                "2023-04-17;2:05;AB;2;5;ACME;DEV;T-3;LAST ROW;Monday;;;;"),
                Files.readAllLines(dir.resolve("setup/csv/CW16_2023")));
    }

    @Test
    void aSheetWithoutWeekIsNamedAfterItsFirstLettersAndTheYear() throws Exception {
        // Without a week cell the file name is the first four letters of "Tabelle1", "Tabe", plus
        // "_2023".
        Setup.workbook(Setup.workIn(dir).resolve("plain.xlsx"), "Tabelle1", null,
                new String[] {"cd", "3", "0", "acme", "dev", "t-1", "fix"});

        convert();

        assertEquals(List.of("2023-04-17;3:00;CD;3;0;ACME;DEV;T-1;FIX;Monday;;;;"),
                Files.readAllLines(dir.resolve("setup/csv/Tabe_2023")));
    }

    @Test
    void anEmptyRowIsSkippedAndADateAloneLeavesTheDayEmpty() throws Exception {
        // The null entry leaves row 1 out, so the single entry sits in row 2 behind a gap.
        Setup.workbook(Setup.workIn(dir).resolve("gap.xlsx"), "Woche", "  CW16", null,
                new String[] {"cd", "1", "30", "acme", "dev", "t-1", "fix"});
        XSSFSheet sheet = FilesToWBList.loadAll().get(0).getSheetAt(0);
        // The header now holds the date without a weekday, so the weekday field of the line stays
        // empty.
        sheet.getRow(0).getCell(1).setCellValue("2023.04.17");

        new CutDataFromSheetList(List.of(sheet));

        assertEquals(List.of("2023-04-17;1:30;CD;1;30;ACME;DEV;T-1;FIX;;;;;"),
                Files.readAllLines(dir.resolve("setup/csv/CW16_2023")));
    }
}
