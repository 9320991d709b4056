/*
 * Streams the PDF that OutputToPDF saved as Alpha in the PDF folder to the client as a download
 * named Zusammenfassung, choosing the header style by User-Agent.
 */
package user.output;

import application.refactor.CreatePath;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class PDFDownServlett
 */
@WebServlet("/PDFDownServlett")
public class PDFDownServlett extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		CreatePath path = new CreatePath();
		
		InputStream in = new FileInputStream(path.createPDFPathString()+ "/Alpha");
		String agent = request.getHeader("USER-AGENT");

		// An agent that matches neither MSIE nor Mozilla, or a missing header, gets no content
		// type or Content-Disposition and receives only the bytes.
		if (agent != null && agent.indexOf("MSIE") != -1) {
			// Both branches send the PDF media type and offer the name "Zusammenfassung".
			response.setContentType("application/pdf");
			response.setHeader("Content-Disposition", "attachment;filename=Zusammenfassung");
		} else if (agent != null && agent.indexOf("Mozilla") != -1) {
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/pdf");
			response.addHeader("Content-Disposition", "attachment; filename=\""+ "Zusammenfassung"+"\"");
		}

		BufferedOutputStream out = new BufferedOutputStream(response.getOutputStream());
		byte[] by = new byte[32768];

		// Copies in chunks of up to 32768 bytes; read returns -1 at end of file, and index holds
		// how many bytes this chunk filled.
		int index = in .read(by, 0, by.length);

		while (index != -1) {
			out.write(by, 0, index);
			index = in .read(by, 0, by.length);
		}

		out.flush();

		in .close();

	}
	
}
