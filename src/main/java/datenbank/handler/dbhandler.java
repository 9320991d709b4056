package datenbank.handler;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class dbhandler extends DBInput {

    // Gibt Zugriff auf DB //
    public Connection getCon() throws Exception{
    return startConnection();
    }

    // fügt Tabelle mit CSV inhalt ein //
    public void addCSV(File file) throws Exception {

        try {
            // Führt nur Befehle aus wenn es nicht in der DB ist //
            if(!isInDB(file.getName(), getCon())) {
            System.out.println("CHECKUP: " + file.getName());

            insertCSV(file.getName(), file.getPath(), getCon());
            // The name is only checked against existing tables, so a failed per-file import still
            // appends to SUPER.
            insertInSuper(file.getName(), file.getPath(), getCon()); }
        }
        catch(Exception e){System.out.println(e.getMessage());}
    }

    // ueberprueft ob in DB vorhanden //
    public boolean isInDB(String name, Connection con) throws Exception {
        try{
            Statement s = con.createStatement();
            ResultSet rs = s.executeQuery("select st.tablename  from sys.systables st LEFT OUTER join sys.sysschemas ss on (st.schemaid = ss.schemaid) where ss.schemaname ='APP'");

            while(rs.next()){
            // Tables are created under the upper-cased file name, so the name is compared that way.
            if (rs.getString(1).equals(name.toUpperCase())){
            System.out.println("ERROR: TABLE ALREADY EXISTS");
            s.close();
            return true;
            }
            }

            s.close();
            return false;
        }

        catch(Exception e) {
            System.out.println(e.getMessage());
        }
    // Errors are treated as not present, which lets the import go ahead.
    return false; }


    // Löscht alle Tabellen im Schema APP //
    public void clearAllTables(Connection con) throws Exception {
        try{
            Statement s = con.createStatement();
            ResultSet rs = s.executeQuery("select st.tablename  from sys.systables st LEFT OUTER join sys.sysschemas ss on (st.schemaid = ss.schemaid) where ss.schemaname ='APP'");

            while (rs.next()){
                // This also drops SUPER and INDEX, since they live in schema APP too.
                clearTable(rs.getString(1),con);
            }
        }
        catch(Exception e){
            System.out.println(e.getMessage());
        }
    }
}
