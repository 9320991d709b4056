/*
 * Converts every workbook in the clipboard folder into CSV files and answers with the file names
 * in the CSV folder. The sheets of all workbooks loaded by FilesToWBList are collected into one
 * list. That list goes to the CutDataFromSheetList constructor. The folder from CreatePath is then
 * listed one name per line.
 */
package data.toCSV;

import application.refactor.CreatePath;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Servlet implementation class ImportServlett
 */
@WebServlet("/ImportServlett")
public class ImportServlett extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Alle Sheets aller Arbeitsmappen der Zwischenablage in eine Liste //
		List<XSSFSheet> list = new ArrayList<>();
		for (XSSFWorkbook wb : FilesToWBList.loadAll()) {
			for (Sheet sheet : wb) {
				// Iterating an XSSFWorkbook yields its sheets typed as Sheet, so each one is cast
				// back to XSSFSheet to fit the list.
				list.add((XSSFSheet) sheet);
			}
		}

		// Der Konstruktor schreibt die CSV-Dateien und gibt sie an die DB weiter //
		try {
			new CutDataFromSheetList(list);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw new ServletException(e);
		}

		response.setContentType("text/plain");
		// The answer lists every file in the folder, so files left from earlier imports appear
		// next to this request's.
		for (String name : new File(new CreatePath().createCSVPathString()).list()) {
			response.getWriter().println(name);
		}
	}

}
