/*
 * Merges every file in the CSV folder into one file, Super_CSV, in the SCSV folder, then passes
 * the request and response to SuperCSVDownServlett.doGet to send it; the merge must be finished
 * and the file closed before that call.
 */
package user.output;

import application.refactor.CreatePath;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Scanner;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OutputSuperCSV {

	public void prepareDownloadFile(final HttpServletRequest request, final HttpServletResponse response)

			throws IOException, ServletException {

		CreatePath path = new CreatePath();

		Files.createDirectories(path.returnSCSVPath());

		File folderfiles[] = new File(path.createCSVPathString()).listFiles();

		File supercsv = new File(path.createSCSVPathString()+ "/Super_CSV");

		FileWriter fwriter = new FileWriter(supercsv);

		BufferedWriter writer = new BufferedWriter(fwriter);


		for (File file : folderfiles) {

			FileInputStream input = new FileInputStream(file);
			
			Scanner scanner = new Scanner(input);

			// hasNext looks for a token, so trailing lines that hold only whitespace are not
			// copied.
			while (scanner.hasNext()) {

				writer.write(scanner.nextLine());
				writer.newLine();

			}

			scanner.close();
			input.close();

		}
		
		// Closing flushes the buffer, so the servlet reads the complete file.
		writer.close();
		fwriter.close();

		SuperCSVDownServlett serv = new SuperCSVDownServlett();

		serv.doGet(request, response);

	}

}
