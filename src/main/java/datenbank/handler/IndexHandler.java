/*
 * Keeps a one-column INDEX table that lists table names in the database. createIndex creates INDEX
 * when the metadata does not list it. It is called at the start of addToIndex and isNotInIndex, so
 * neither needs the table to exist beforehand. isNotInIndex returns true only when no row has
 * exactly the given name, and it returns false when the query fails, since errors are only
 * printed.
 */
package datenbank.handler;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class IndexHandler{
// Die INDEX Tabelle speichert den Tabellennamen ab //

// Erstellt INDEX falls es nicht schon in der DB ist //
    public void createIndex(Connection con){

        try{
        DatabaseMetaData dbm = con.getMetaData();
        // Derby reports unquoted names in upper case, so the lookup asks for INDEX.
        ResultSet rs = dbm.getTables(null, null, "INDEX", null);
        if (!rs.next()) {
        String index = "CREATE TABLE INDEX(Name VARCHAR(50))";
        PreparedStatement pindex = con.prepareStatement(index);
        pindex.execute();
        pindex.close();
        System.out.println("INDEX not found, it has been created");}
        else{
        System.out.println("INDEX has been found without issues");}
        rs.close();
        }
        catch(Exception e) {System.out.println(e.getMessage());}

    }

// Fügt der INDEX einen Tabelleneintrag hinzu //
    public void addToIndex(String tablename, Connection con)
    {
     createIndex(con);

     try{
     String add = "INSERT INTO INDEX(Name) VALUES(?)";
     PreparedStatement padd = con.prepareStatement(add);
     // The name is stored exactly as given, without upper-casing, so isNotInIndex only finds it
     // when called with the same spelling.
     padd.setString(1, tablename);
     padd.execute();
     padd.close();}
     catch(Exception e) {System.out.println(e.getMessage());}
    }

// Überprüft anhand des DB INDEX ob die Tabelle schon in der DB sein muss //
    public boolean isNotInIndex(String tablename, Connection con){
        createIndex(con);
        try{
            String test = "SELECT * FROM INDEX WHERE Name = ?";
            PreparedStatement ptest = con.prepareStatement(test);
            ptest.setString(1, tablename);
            ResultSet rtest = ptest.executeQuery();
            if (!rtest.next()){ptest.close(); return true;}
            else{ ptest.close(); System.out.println("Error: table already exists");}

            }
        catch(Exception e) {System.out.println(e.getMessage());}

        // This line is reached both when a matching row exists and after a caught exception.
        return false;
    }

    // gibt INDEX eintraege zurück //
    public void returnIndex(Connection con){
        try {
            Statement sre = con.createStatement();
            ResultSet re = sre.executeQuery("SELECT * FROM INDEX");
            while (re.next()){
                System.out.println(re.getString("Name"));
            }
            sre.close();
        }
        catch(Exception e){
            System.out.println(e.getMessage());}
    }
}
