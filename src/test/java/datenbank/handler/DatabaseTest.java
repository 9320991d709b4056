/*
 * Tests the database layer in a temporary working directory. Before each test two CSV files are
 * imported through dbhandler.addCSV, which gives the tables CW16_2023 and Tabe_2023 and the
 * combined table SUPER. The tests read values back through DBOutput queries. They also cover the
 * IndexHandler index, the listings printed to the console, and the dropping of tables and of the
 * database folder.
 */
package datenbank.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import admin.console.ClearDBFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Setup;

class DatabaseTest {

    @TempDir
    Path dir;

    /**
     * JUnit creates a new test instance for each test by default, so every test gets its own
     * handler.
     */
    private final dbhandler handler = new dbhandler();
    private Connection con;

    @BeforeEach
    void importTwoFiles() throws Exception {
        Setup.workIn(dir);
        handler.addCSV(csv("CW16_2023",
                "2023-04-17;1:30;CD;1;30;ACME;DEV;T-1;FIX;Monday;;;;",
                "2023-04-18;2:05;AB;2;5;ACME;DEV;T-2;FIX;Tuesday;;;;",
                "2023-04-19;0:45;CD;0;45;BETA;DEV;T-3;FIX;Wednesday;;;;"));
        handler.addCSV(csv("Tabe_2023", "2023-05-02;3:00;EF;3;0;BETA;DEV;T-4;FIX;Tuesday;;;;"));
        con = handler.getCon();
    }

    private File csv(String name, String... lines) throws Exception {
        // Creates setup/csv if needed, writes one line per argument and returns the file for
        // addCSV.
        return Files.write(Files.createDirectories(dir.resolve("setup/csv")).resolve(name), List.of(lines)).toFile();
    }

    /**
     * Reads one column of every row in result order, which consumes the result set.
     */
    private static List<String> column(ResultSet rs, String name) throws Exception {
        List<String> values = new ArrayList<>();
        while (rs.next()) {
            values.add(rs.getString(name));
        }
        return values;
    }

    @Test
    void eachFileHasItsTableAndSuperHoldsAllRowsOnce() throws Exception {
        // Tabe_2023 is imported a second time, and SUPER must still contain its EF row only once.
        handler.addCSV(dir.resolve("setup/csv/Tabe_2023").toFile());

        DBOutput out = new DBOutput();
        assertEquals(List.of("CD", "AB", "CD"), column(out.returnRS("CW16_2023", con), "INITIALS"));
        assertEquals(List.of("EF"), column(out.returnRS("Tabe_2023", con), "INITIALS"));
        // SUPER returns the rows of both files in import order: the three CW16 rows, then EF.
        assertEquals(List.of("CD", "AB", "CD", "EF"), column(out.returnRS("SUPER", con), "INITIALS"));
    }

    @Test
    void selectionsByColumnDateSpanAndPerson() throws Exception {
        DBOutput out = new DBOutput();
        assertEquals(List.of("2023-04-17", "2023-04-19"), column(out.getCCol("CW16_2023", "INITIALS", "CD", con), "Datum"));
        // The April span and Client BETA leave only the row of 2023-04-19, because the other BETA
        // row is dated 2023-05-02.
        assertEquals(List.of("2023-04-19"), column(out.getCCol("SUPER", "Client", "BETA", "2023-04-01", "2023-04-30", con), "Datum"));
        // Both ends of the span are included: AB on 04-18, CD on 04-19 and EF on 05-02.
        assertEquals(List.of("AB", "CD", "EF"), column(out.period("2023-04-18", "2023-05-02", con), "INITIALS"));
        // An unknown column makes getCCol return null instead of throwing.
        assertNull(out.getCCol("SUPER", "Nothing", "CD", con));

        // TIME2 sums the minutes per person within April: AB has 2:05 = 125, CD has 1:30 + 0:45 =
        // 90 + 45 = 135, and EF in May is left out.
        ResultSet rs = out.timePerPerson("SUPER", "2023-04-01", "2023-04-30", con);
        List<String> minutes = new ArrayList<>();
        while (rs.next()) {
            minutes.add(rs.getString("INITIALS") + "=" + rs.getInt("TIME2"));
        }
        // The rows are sorted because the order of the grouped rows is not fixed by the query.
        minutes.sort(null);
        assertEquals(List.of("AB=125", "CD=135"), minutes);
    }

    @Test
    void listingsOnTheConsoleAndTheIndex() throws Exception {
        IndexHandler index = new IndexHandler();
        assertTrue(index.isNotInIndex("CW16_2023", con));
        index.addToIndex("CW16_2023", con);
        assertFalse(index.isNotInIndex("CW16_2023", con));

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures console output and restores System.out in finally, so a failing call cannot
        // leave the stream redirected for later tests.
        System.setOut(new PrintStream(printed, true));
        try {
            new DBOutput().returnTable("CW16_2023", con);
            index.returnIndex(con);
        } finally {
            System.setOut(console);
        }
        // returnTable prints the rows newest date first with the time as HH:MM:SS, and returnIndex
        // then prints the table name added above.
        assertEquals(List.of(
                "2023-04-19 00:45:00 CD 0 45 BETA DEV T-3 FIX Wednesday",
                "2023-04-18 02:05:00 AB 2 5 ACME DEV T-2 FIX Tuesday",
                "2023-04-17 01:30:00 CD 1 30 ACME DEV T-1 FIX Monday",
                "CW16_2023"), printed.toString().lines().toList());

        // After clearTable the table no longer exists according to isInDB.
        new DBInput().clearTable("CW16_2023", con);
        assertFalse(handler.isInDB("CW16_2023", con));
    }

    @Test
    void clearingDropsTablesAndDeletesTheDatabaseFolder() throws Exception {
        handler.clearAllTables(con);
        assertFalse(handler.isInDB("CW16_2023", con));
        assertFalse(handler.isInDB("SUPER", con));

        // After the folder is deleted, even a fresh connection from getCon finds no SUPER table.
        ClearDBFolder.clearDBFolder();
        assertFalse(Files.exists(dir.resolve("setup/database")));
        assertFalse(handler.isInDB("SUPER", handler.getCon()));
    }
}
