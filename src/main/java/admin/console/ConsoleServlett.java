/*
 * Handles a GET that empties one storage area picked by the clear parameter: the CSV, PDF or
 * clipboard folder, the database folder, or every database table. Any other value gets a 400 and
 * nothing is cleared. A failure is printed and rethrown as ServletException. On success the
 * servlet answers in plain text with "cleared: " and the value.
 */
package admin.console;

import datenbank.handler.dbhandler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class ConsoleServlett
 */
@WebServlet("/ConsoleServlett")
public class ConsoleServlett extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// String.valueOf turns a missing parameter into the text "null", so the switch never
		// receives a null string and a missing value falls through to the 400 branch.
		String clear = String.valueOf(request.getParameter("clear"));

		// Leert je nach Parameter clear einen Ordner oder die Tabellen //
		try {
			switch (clear) {
			case "csv": ClearCSVFolder.clearCSV(); break;
			case "pdf": ClearPDFFolder.clearPDF(); break;
			case "zwischenablage": ClearZwischenablage.clearZwischenablage(); break;
			case "db": ClearDBFolder.clearDBFolder(); break;
			// A new dbhandler supplies the connection that clearAllTables works on.
			case "tables": dbhandler handler = new dbhandler(); handler.clearAllTables(handler.getCon()); break;
			default:
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "clear: csv, pdf, zwischenablage, db oder tables");
				// Returning here keeps the "cleared" line from following the error.
				return;
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw new ServletException(e);
		}

		response.setContentType("text/plain");
		response.getWriter().println("cleared: " + clear);
	}

}
