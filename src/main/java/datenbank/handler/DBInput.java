/*
 * Creates and fills tables in the embedded Derby database under the folder from CreatePath.
 * startConnection opens the database and creates it if absent. createDefaultTable builds a table
 * with the fixed thirteen-column layout. insertCSV creates a table named after a file and imports
 * the semicolon-separated file into it. insertInSuper appends the same file to the shared SUPER
 * table and first creates SUPER if the metadata lookup does not find it. Failures in the table
 * methods are caught and only printed, so callers do not see them.
 */
package datenbank.handler;

import application.refactor.CreatePath;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.derby.jdbc.EmbeddedDriver;

public class DBInput {

// Tabellen werden im DB Ordner dynamisch unter dem Dateinamen eingefügt werden //

// Stellt Verbindung zur DB her und gibt es danach zurück //
    public Connection startConnection() throws Exception {
    CreatePath path = new CreatePath();
    DriverManager.registerDriver(new EmbeddedDriver());
    // create=true makes Derby create the database on first use, and each call opens a new
    // connection.
    Connection con = DriverManager.getConnection("jdbc:derby:" + path.createDBPathString() + ";databaseName=database;create=true");
    System.out.println("--- Data Base accessed ---");
    return con;
    }

// Erstellt Tabelle nach dem typischen MA Format //
    public void createDefaultTable(String tablename, Connection con) {

        try {
        // A failure here, such as the table already existing, is caught below and printed, so
        // insertCSV still goes on to import into the existing table.
        String newtable = String.format("CREATE TABLE %s(" +
                "Datum DATE," +
                "Time TIME," +
                "INITIALS VARCHAR(30)," +
                "Hours int," +
                "Mins int," +
                "Client VARCHAR(30)," +
                "Type VARCHAR(30)," +
                "Ticket VARCHAR(300)," +
                "Comment VARCHAR(300)," +
                "Tag VARCHAR(10)," +
                "Column1 VARCHAR(300),"+
                "Column2 VARCHAR(300)," +
                "Column3 VARCHAR(300))" , quoteIdentifier(tablename));

        PreparedStatement pnewtable = con.prepareStatement(newtable);
        pnewtable.execute();
        tablename = tablename.toUpperCase();
        System.out.println("table " + tablename + " successfully created");
        pnewtable.close();

        }
        catch(Exception e) {System.out.println(e.getMessage());}
    }

// Erstellt die Tabelle SUPER, die den Inhalt aller CSVs enthält, falls sie noch nicht existiert //
    public void superTable(Connection con) throws Exception {
        try{

            DatabaseMetaData dbm = con.getMetaData();
            // Derby stores unquoted names in upper case, so the lookup asks for SUPER;
            // createDefaultTable("super") upper-cases the name through quoteIdentifier, so both
            // refer to the same table.
            ResultSet rs = dbm.getTables(null, null, "SUPER", null);
            if (rs.next()){
            System.out.println("SUPER has been found without issues");

            }
            else {
            createDefaultTable("super", con);}
        }
        catch(Exception e) {System.out.println(e.getMessage());}
    }

// Fügt Inhalt der CSV in SUPER ein //
    public void insertInSuper(String tablename, String path, Connection con) {
        try {
        superTable(con);
        // The final 0 tells SYSCS_IMPORT_TABLE to append rather than replace, so each imported
        // file adds its rows to SUPER; the file's fields must follow the SUPER column order.
        String insert = "CALL SYSCS_UTIL.SYSCS_IMPORT_TABLE (NULL,'SUPER',?,';',null,null,0)";
        PreparedStatement pinsert = con.prepareStatement(insert);
        pinsert.setString(1, path);
        pinsert.execute();
        System.out.println("table SUPER successfully extended");
        pinsert.close();
        }
        catch(Exception e) {System.out.println(e.getMessage());}
    }

// Fügt Inhalt der CSVs in ihre Tabellen ein //
    public void insertCSV(String tablename, String path, Connection con) throws Exception {
        createDefaultTable(tablename, con);
        // The name is upper-cased to match the identifier quoteIdentifier created, because the
        // import procedure receives the table name as a plain string.
        tablename = tablename.toUpperCase();
        try {
        // The final 1 makes the import replace the table's existing rows, so importing the same
        // file again does not double its rows.
        String insert = "CALL SYSCS_UTIL.SYSCS_IMPORT_TABLE (NULL,?,?,';',null,null,1)";
        PreparedStatement pinsert = con.prepareStatement(insert);
        pinsert.setString(1, tablename);
        pinsert.setString(2, path);
        pinsert.execute();
        System.out.println("table " + tablename + " successfully filled");
        pinsert.close();
        }
        catch (Exception e) {System.out.println(e.getMessage());}
    }


// Löscht die Tabelle //
    public void clearTable(String tablename, Connection con) throws Exception {
        try {
        String cleartable = String.format("DROP TABLE %s", quoteIdentifier(tablename));
        PreparedStatement pcleartable = con.prepareStatement(cleartable);
        pcleartable.execute();
        System.out.println("Table " + tablename + " successfully deleted");
        pcleartable.close(); }
        catch(Exception e) {System.out.println((e.getMessage()));}
    }

// Setzt einen Tabellennamen als SQL-Bezeichner in Anführungszeichen //
    private static String quoteIdentifier(String name) {
        // For example, cw05_x becomes "CW05_X"; any quote inside the name is doubled so it stays
        // part of the identifier.
        return "\"" + name.toUpperCase().replace("\"", "\"\"") + "\"";
    }
}
