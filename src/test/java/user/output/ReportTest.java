/*
 * Checks the PDF report. Forty CSV rows are imported and handed to returnTable, and the file
 * setup/pdf/Alpha is then read back with PDFBox. The rows must fill two pages, and the summary
 * figures must appear on the third and last page.
 */
package user.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import datenbank.handler.DBOutput;
import datenbank.handler.dbhandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Setup;

class ReportTest {

    @TempDir
    Path dir;

    @Test
    void rowsSpreadOverPagesAndTheLastPageSumsThemUp() throws Exception {
        Setup.workIn(dir);
        // 40 entries of 30 minutes from 2023-04-03 to 2023-04-16 //
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            // i % 14 cycles the day from 3 to 16, so each date repeats; 40 rows of 30 minutes give
            // 1200 minutes, which is the 20.0 hours expected below.
            lines.add(String.format("2023-04-%02d;0:30;CD;0;30;ACME;DEV;T-%d;FIX;Day;;;;", 3 + i % 14, i));
        }
        Path csv = Files.write(Files.createDirectories(dir.resolve("setup/csv")).resolve("CW14_2023"), lines);
        dbhandler handler = new dbhandler();
        handler.addCSV(csv.toFile());
        Connection con = handler.getCon();

        new DBOutput().returnTable(new DBOutput().returnRS("CW14_2023", con), con);

        try (PDDocument pdf = PDDocument.load(dir.resolve("setup/pdf/Alpha").toFile())) {
            assertEquals(3, pdf.getNumberOfPages());
            PDFTextStripper stripper = new PDFTextStripper();
            // Text is extracted from page 3 onward only, so the assertions see the summary page
            // alone.
            stripper.setStartPage(3);
            String cover = stripper.getText(pdf);
            assertTrue(cover.contains("Berücksichtigte Wochen: 1.0"), cover);
            assertTrue(cover.contains("Berücksichtigte Tage: 13.0"), cover);
            assertTrue(cover.contains("Berücksichtigte Stunden: 20.0"), cover);
        }
    }
}
