/*
 * Drives the servlets through service with the request and response mocks from Setup, so each call
 * reaches doGet. Before each test two workbooks are imported through ImportServlett, and its
 * answer is kept. The tests check that answer and the SUPER row count, the PDF bytes and headers
 * of a filtered report, the merged CSV, and that the console clears only the folder it names.
 */
package user.output;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;

import admin.console.ConsoleServlett;
import data.toCSV.ImportServlett;
import datenbank.handler.DBOutput;
import datenbank.handler.dbhandler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Setup;

class ServlettTest {

    @TempDir
    Path dir;

    private String imported;

    /**
     * The body is collected from both the writer and the output stream of the mock and decoded as
     * UTF-8.
     */
    private static String text(HttpServlet servlet, Map<String, String> parameters) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        servlet.service(Setup.request(parameters), Setup.response(body));
        return body.toString(StandardCharsets.UTF_8);
    }

    /**
     * Workbook a carries the week cell and two entries, which give CW16_2023. Workbook b has no
     * week cell, so its sheet "Tabelle1" gives Tabe_2023.
     */
    @BeforeEach
    void importTwoWorkbooks() throws Exception {
        Path in = Setup.workIn(dir);
        Setup.workbook(in.resolve("a.xlsx"), "Woche", "  CW16",
                new String[] {"cd", "1", "30", "acme", "dev", "t-1", "fix"},
                new String[] {"ab", "2", "5", "acme", "dev", "t-2", "fix"});
        Setup.workbook(in.resolve("b.xlsx"), "Tabelle1", null,
                new String[] {"cd", "3", "0", "beta", "dev", "t-3", "fix"});
        imported = text(new ImportServlett(), Map.of());
    }

    @Test
    void importAnswersTheCsvFilesAndFillsSuper() throws Exception {
        assertTrue(imported.contains("CW16_2023") && imported.contains("Tabe_2023"), imported);
        ResultSet rs = new DBOutput().returnRS("SUPER", new dbhandler().getCon());
        int rows = 0;
        while (rs.next()) {
            rows++;
        }
        // Three rows: two entries from a and one from b.
        assertEquals(3, rows);
    }

    @Test
    void reportSendsAlphaWithTheSelectedRowsOnly() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        HttpServletResponse sent = Setup.response(body);
        // start is empty, so it counts as absent, and without end the column filter runs alone;
        // the CD rows of 1:30 and 3:00 make the expected 4.5 hours.
        new PDFServlett().service(Setup.request(Map.of("col", "INITIALS", "crit", "CD", "start", "")), sent);
        byte[] pdf = body.toByteArray();

        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
        // The body equals the file on disk byte for byte, so the report is sent unchanged.
        assertArrayEquals(Files.readAllBytes(dir.resolve("setup/pdf/Alpha")), pdf);
        verify(sent).setContentType("application/pdf");
        verify(sent).addHeader("Content-Disposition", "attachment; filename=\"Zusammenfassung\"");
        try (PDDocument document = PDDocument.load(pdf)) {
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setStartPage(document.getNumberOfPages());
            String cover = stripper.getText(document);
            assertTrue(cover.contains("Berücksichtigte Stunden: 4.5"), cover);
        }

        HttpServletResponse response = Setup.response(new ByteArrayOutputStream());
        // The unknown column gives a null result set, which must produce the 400 error instead of
        // a PDF.
        new PDFServlett().service(Setup.request(Map.of("col", "Nothing", "crit", "CD")), response);
        verify(response).sendError(HttpServletResponse.SC_BAD_REQUEST, "Abfrage fehlgeschlagen");
    }

    @Test
    void mergedCsvHoldsTheLinesOfAllFiles() throws Exception {
        // The merged body must hold one line from each workbook's CSV file.
        String merged = text(new SuperCSVServlett(), Map.of());
        assertTrue(merged.contains("2023-04-17;2:05;AB;2;5;ACME;DEV;T-2;FIX;Monday;;;;"), merged);
        assertTrue(merged.contains("2023-04-17;3:00;CD;3;0;BETA;DEV;T-3;FIX;Monday;;;;"), merged);
    }

    @Test
    void consoleClearsTheNamedFolderOnly() throws Exception {
        assertEquals("cleared: csv", text(new ConsoleServlett(), Map.of("clear", "csv")).trim());
        // Clearing csv leaves the folder present but empty.
        assertEquals(0, dir.resolve("setup/csv").toFile().list().length);

        HttpServletResponse response = Setup.response(new ByteArrayOutputStream());
        // An unknown value is refused with a 400. The workbook in the clipboard folder survives,
        // which shows that nothing else was cleared.
        new ConsoleServlett().service(Setup.request(Map.of("clear", "everything")), response);
        verify(response).sendError(eq(HttpServletResponse.SC_BAD_REQUEST), anyString());
        assertTrue(Files.exists(dir.resolve("setup/zwischenablage/a.xlsx")));
    }
}
