/*
 * Delegates the GET to OutputSuperCSV.prepareDownloadFile, which, as ServlettTest shows, answers
 * with the lines of all CSV files merged into one body.
 */
package user.output;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class SuperCSVServlett
 */
@WebServlet("/SuperCSVServlett")
public class SuperCSVServlett extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Fügt alle CSV-Dateien zusammen und sendet sie //
		new OutputSuperCSV().prepareDownloadFile(request, response);
	}

}
