package application.refactor;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * All paths hang off the working directory read when an instance is made, so starting the program
 * elsewhere points every folder somewhere else.
 */
public class CreatePath {

    // Ordnerpfade als Instanzvariable, damit sie wiederverwertet werden können //
    final Path pfad = Paths.get(System.getProperty("user.dir") + "/setup/zwischenablage");
    final Path dbpfad = Paths.get(System.getProperty("user.dir") + "/setup/database");
    final Path csvpfad = Paths.get(System.getProperty("user.dir") + "/setup/csv");
    final Path PDFpfad = Paths.get(System.getProperty("user.dir") + "/setup/pdf");
    final Path SCSVpfad = Paths.get(System.getProperty("user.dir") + "/setup/superCSV");

    // Gibt unbearbeiteten Zwischenablagepfad zurück //
    public Path returnPath(){
    return pfad;}

    // Gibt den als String bearbeiteten Zwischenablagepfad zurück //
    public String createPathString(){
    return pfad.toString();}

    // Gibt unbearbeiteten Datenbankpfad zurück //
    public Path returnDBPath(){
    return dbpfad;}

    // Gibt den als String bearbeiteten Datenbankpfad zurück //
    public String createDBPathString(){
    return dbpfad.toString();}

    // Gibt unbearbeiteten .csv Ordnerpfad zurück //
    public Path returnCSVPath() {return csvpfad;}

    // Gibt als String bearbeiteten .csv Ordnerpfad zurück //
    public String createCSVPathString(){
    return csvpfad.toString();}

    // Gibt unbearbeiteten .PDF Ordnerpfad zurück //
    public Path returnPDFPath() {return PDFpfad;}

    /**
     * SuperCSV folder accessor, built the same way as the others under setup.
     */
    public String createSCSVPathString(){
    return SCSVpfad.toString();}
    public Path returnSCSVPath() {return SCSVpfad;}

    // Gibt als String bearbeiteten .PDF Ordnerpfad zurück //
    public String createPDFPathString(){
    return PDFpfad.toString();}
}
