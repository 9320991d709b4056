package support;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** Test helpers: a temporary working directory, timesheet workbooks and servlet objects. */
public final class Setup {

    /** Points user.dir, and so every folder of CreatePath, at dir and creates setup/zwischenablage. */
    public static Path workIn(Path dir) throws Exception {
        // user.dir is global to the JVM, so each test must call this before anything builds a
        // path.
        System.setProperty("user.dir", dir.toString());
        return Files.createDirectories(dir.resolve("setup/zwischenablage"));
    }

    /**
     * Writes a workbook with one sheet: a day header for 2023.04.17 (with the week cell when week is
     * not null), then one entry row per entry: initials, hours, minutes, client, type, ticket, comment;
     * a null entry leaves its row out.
     */
    public static void workbook(Path file, String sheetName, String week, String[]... entries) throws Exception {
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            Sheet sheet = wb.createSheet(sheetName);
            // Header cells start at column 1: the day in B, the titles in C to I, and the week in
            // J.
            fill(sheet.createRow(0), "2023.04.17 Monday", "INITIALS", "HOURS", "MINS", "CLIENT", "TYPE", "TICKET", "COMMENT", week);
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] == null) continue;
                // Entry i lands in row i + 1, so a null entry leaves a gap instead of shifting
                // later rows.
                Row row = sheet.createRow(i + 1);
                // Entry rows hold TIME in column B and the values from column C on, under the
                // titles.
                row.createCell(1).setCellValue("TIME");
                for (int j = 0; j < entries[i].length; j++) {
                    row.createCell(j + 2).setCellValue(entries[i][j]);
                }
            }
            wb.write(out);
        }
    }

    private static void fill(Row row, String... values) {
        for (int j = 0; j < values.length; j++) {
            if (values[j] != null) {
                row.createCell(j + 1).setCellValue(values[j]);
            }
        }
    }

    public static HttpServletRequest request(Map<String, String> parameters) {
        HttpServletRequest request = mock(HttpServletRequest.class);
        // GET makes HttpServlet.service dispatch to doGet.
        when(request.getMethod()).thenReturn("GET");
        when(request.getHeader("USER-AGENT")).thenReturn("Mozilla/5.0");
        // Parameters not in the map return null from the mock, as for an absent request parameter.
        parameters.forEach((name, value) -> when(request.getParameter(name)).thenReturn(value));
        return request;
    }

    /** A response mock whose body, written as bytes or text, lands in body. */
    public static HttpServletResponse response(ByteArrayOutputStream body) throws Exception {
        HttpServletResponse response = mock(HttpServletResponse.class);
        ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) { body.write(b); }
            public boolean isReady() { return true; }
            public void setWriteListener(WriteListener listener) { }
        };
        when(response.getOutputStream()).thenReturn(out);
        // The writer shares body with the stream; autoflush pushes each println, but print without
        // a line end stays buffered.
        when(response.getWriter()).thenReturn(new PrintWriter(out, true));
        return response;
    }
}
