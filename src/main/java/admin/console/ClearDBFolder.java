package admin.console;

import application.refactor.CreatePath;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.io.FileUtils;
import org.apache.derby.jdbc.EmbeddedDriver;

public class ClearDBFolder {

    public static void clearDBFolder() throws Exception {

        CreatePath path = new CreatePath();
        DriverManager.registerDriver(new EmbeddedDriver());
        // Shutting the embedded database down first releases its files so the folder can be
        // deleted; Derby reports a successful shutdown by throwing an SQLException, which is only printed.
        try {
        DriverManager.getConnection("jdbc:derby:" + path.createDBPathString() + ";databaseName=database;shutdown=true"); }
        catch(SQLException e) {System.out.println(e.getMessage());}

        File folder = new File(path.createDBPathString());
        // Removes the whole database folder, not just its contents; the next create=true
        // connection builds it anew.
        FileUtils.deleteDirectory(folder);
    }
}
