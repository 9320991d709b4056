/*
 * Builds a PDF report from a database query chosen by the request parameters and sends it back in
 * the same request. Empty parameters count as absent, and the table defaults to SUPER.
 * DBOutput.returnTable renders the result set into a file. PDFDownServlett then streams that file.
 * A null result set gets a 400. Any exception is printed and rethrown.
 */
package user.output;

import datenbank.handler.DBOutput;
import datenbank.handler.dbhandler;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Objects;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class PDFServlett
 */
@WebServlet("/PDFServlett")
public class PDFServlett extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Without a table parameter the queries run on SUPER, which holds the rows of all imported
		// files.
		String table = Objects.requireNonNullElse(parameter(request, "table"), "SUPER");
		String col = parameter(request, "col");
		String crit = parameter(request, "crit");
		String start = parameter(request, "start");
		String end = parameter(request, "end");

		try {
			Connection con = new dbhandler().getCon();
			DBOutput output = new DBOutput();
			ResultSet rs;

			// Wählt die Abfrage nach den gesetzten Parametern //
			if (col != null && crit != null && start != null && end != null) {
				rs = output.getCCol(table, col, crit, start, end, con);
			} else if (col != null && crit != null) {
				rs = output.getCCol(table, col, crit, con);
			} else if (start != null && end != null) {
				// The period query takes no table argument, so the table parameter has no effect
				// on it.
				rs = output.period(start, end, con);
			} else {
				rs = output.returnRS(table, con);
			}

			// getCCol returns null for an unknown column, as ServletTest shows with the column
			// "Nothing".
			if (rs == null) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Abfrage fehlgeschlagen");
				return;
			}

			// Schreibt setup/pdf/Alpha und sendet es //
			output.returnTable(rs, con);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw new ServletException(e);
		}

		// This is reached only after returnTable has succeeded. The same request and response are
		// handed to PDFDownServlett, which sends the written file.
		new PDFDownServlett().doGet(request, response);
	}

	// Ein leeres Formularfeld gilt als nicht gesetzt //
	private static String parameter(HttpServletRequest request, String name) {
		String value = request.getParameter(name);
		// Turns an empty form field ("") into null, so callers test for absence with one null
		// check.
		return value == null || value.isEmpty() ? null : value;
	}

}
