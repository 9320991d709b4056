/*
 * Runs the read queries for the reports: rows of one table where a column equals a value,
 * optionally within a date range, rows of SUPER within a range, and minutes summed per INITIALS.
 * Each query method returns an open ResultSet and leaves its statement open so the rows can be
 * read. If preparing or executing fails, it prints the error and returns null. Dates arrive as
 * strings and are cast to DATE in SQL, so they must be in a form Derby accepts, such as
 * yyyy-mm-dd.
 */
package datenbank.handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import user.output.OutputToPDF;

public class DBOutput{

//// DB ABFRAGEN ////

// bekommt alle Elemente einer Tabelle, die die Kriterien erfüllen //
public ResultSet getCCol(String table, String col, String crit, Connection con) throws Exception {
    try {
        // Both the table name and the column name are quoted and upper-cased, so col must name an
        // existing column; for example, client becomes "CLIENT". Only the compared value is a
        // bound parameter.
        String ccol = String.format("SELECT * FROM %s WHERE %s = ? ORDER BY Datum ASC", quoteIdentifier(table), quoteIdentifier(col));
        PreparedStatement pccol = con.prepareStatement(ccol);
        pccol.setString(1, crit);
        return pccol.executeQuery();
    }
    catch(Exception e) {System.out.println(e.getMessage());}

return null; }

//  bekommt alle Elemente einer Tabelle aus der Datumsspanne, die die Kriterien erfüllen //
public ResultSet getCCol(String table, String col, String crit, String start, String end, Connection con) throws Exception {
    try {
        // Both bounds are inclusive, so a start and end on the same day return that day's rows,
        // sorted oldest first.
        String ccol = String.format("SELECT * FROM %s WHERE %s = ? AND Datum >= CAST(? AS DATE) AND Datum <= CAST(? AS DATE) ORDER BY Datum ASC", quoteIdentifier(table), quoteIdentifier(col));
        PreparedStatement pccol = con.prepareStatement(ccol);
        pccol.setString(1, crit);
        pccol.setString(2, start);
        pccol.setString(3, end);
        return pccol.executeQuery();
    }
    catch(Exception e) {System.out.println(e.getMessage());}

    return null; }

// bekommt alle Elemente aus SUPER in der Datumsspanne //
public ResultSet period(String start, String end, Connection con) throws Exception {
    try {
        String per = "SELECT * FROM SUPER WHERE Datum >= CAST(? AS DATE) AND Datum <= CAST(? AS DATE) ORDER BY Datum ASC";
        PreparedStatement pper = con.prepareStatement(per);
        pper.setString(1, start);
        pper.setString(2, end);
        return pper.executeQuery();
    }
    catch(Exception e) {System.out.println(e.getMessage());}

    return null; }

// Summiert die Minuten pro Mitarbeiter (INITIALS) in der Datumsspanne //

public ResultSet timePerPerson(String table, String start, String end, Connection con) throws Exception {
    try {
        // TIMESTAMPDIFF from midnight turns each Time value into minutes, so 01:30:00 gives 90.
        // SUM then adds these per INITIALS under the name TIME2. The Hours and Mins columns are
        // not read here.
        String tpp = String.format("SELECT INITIALS,SUM({fn TIMESTAMPDIFF(SQL_TSI_MINUTE,CAST('0:00:00' AS TIME), Time)}) AS TIME2 FROM %s WHERE Datum >= CAST(? AS DATE) AND Datum <= CAST(? AS DATE) GROUP BY INITIALS", quoteIdentifier(table));
        PreparedStatement ptpp = con.prepareStatement(tpp);
        ptpp.setString(1, start);
        ptpp.setString(2, end);
        return ptpp.executeQuery();
    }
    catch(Exception e) {System.out.println(e.getMessage());}

    return null;
}

// Gibt den Inhalt einer Tabelle auf der Konsole aus //
    public void returnTable(String tablename, Connection con) throws Exception {

        try {
        // This listing is sorted descending, unlike the other queries, so the newest rows print
        // first.
        String retable = String.format("SELECT * FROM %s ORDER BY Datum DESC", quoteIdentifier(tablename));
        PreparedStatement pretable = con.prepareStatement(retable);
        ResultSet rs = pretable.executeQuery();

        while(rs.next()) {
            String date = rs.getString("Datum");
            String time = rs.getString("Time");
            String init = rs.getString("INITIALS");
            int hours = rs.getInt("Hours");
            int mins = rs.getInt("Mins");
            String client = rs.getString("Client");
            String type = rs.getString("Type");
            String ticket = rs.getString("Ticket");
            String com = rs.getString("Comment");
            String day = rs.getString("Tag");

            System.out.println(date + " " + time + " " + init + " " + hours + " " + mins + " " + client + " " + type + " " + ticket + " " + com + " " + day);
        }
        pretable.close(); }
        catch(Exception e) {System.out.println(e.getMessage());}
    }

// Gibt das ResultSet an die OutputToPDF klasse weiter //
    public void returnTable(ResultSet rs, Connection con) throws Exception {
      // rs is passed straight on, so it must still be open and its statement not yet closed when
      // this runs.
      OutputToPDF pdf = new OutputToPDF();
      pdf.takeResultSet(rs);
    }

// Gibt ein ResultSet wieder //
    public ResultSet returnRS(String tablename, Connection con) throws Exception {
        try {
        String retable = String.format("SELECT * FROM %s ORDER BY Datum ASC", quoteIdentifier(tablename));
        PreparedStatement pretable = con.prepareStatement(retable);
        return pretable.executeQuery(); }
        catch(Exception e) {System.out.println(e.getMessage());}
        return null;
    }

// Setzt einen Tabellen- oder Spaltennamen als SQL-Bezeichner in Anführungszeichen //
    private static String quoteIdentifier(String name) {
        // This uses the same quoting as DBInput, so the names resolve to the tables created there.
        return "\"" + name.toUpperCase().replace("\"", "\"\"") + "\"";
    }
}
