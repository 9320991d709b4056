/*
 * Sends the file Super_CSV, taken from the folder given by createSCSVPathString, as a CSV
 * attachment by copying its bytes straight into the response stream. The file must already exist,
 * or Files.copy fails with an IOException.
 */
package user.output;

import application.refactor.CreatePath;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class SuperCSVDownServlett
 */
@WebServlet("/SuperCSVDownServlett")
public class SuperCSVDownServlett extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		CreatePath path = new CreatePath();

		// Sendet die von OutputSuperCSV geschriebene Datei Super_CSV als Anhang //
		response.setContentType("text/csv");
		response.addHeader("Content-Disposition", "attachment; filename=\"Super_CSV\"");
		Files.copy(Paths.get(path.createSCSVPathString(), "Super_CSV"), response.getOutputStream());
		// Flushing pushes any buffered bytes of the copied file to the client before doGet
		// returns.
		response.getOutputStream().flush();

	}

}
