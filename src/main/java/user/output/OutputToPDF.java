/*
 * Turns a ResultSet of time entries into a PDF: createPDF writes each row as a text line, starting
 * new pages as space runs out, while it sums hours and minutes and collects the parsed dates.
 * createCover then adds a summary page with weeks and days from GetWeak and decimal hours from
 * GetHours, and saves the document as Alpha in the PDF folder, the file PDFDownServlett streams.
 * The cover is added after the data pages, so it ends up as the last page.
 */
package user.output;

import application.refactor.CreatePath;

import oblaza.GetHours;
import oblaza.GetWeak;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Ausgabe an ein PDF
 *
 */

public class OutputToPDF {
	
	/**
	 * Takes a ResultSet and hands it over to the createPDF() method.
	 * 
	 * @param rs
	 * 
	 */
	
	public void takeResultSet(ResultSet rs) throws SQLException, IOException, ParseException {
	
		createPDF(rs);
		
	}
	/**
	 *	 Create the PDF to put out the core informations
	 * 	 
	 * @param set
	 * @throws IOException
	 * @throws SQLException
	 * @throws ParseException
	 */
	
	private void createPDF(ResultSet set) throws IOException, SQLException, ParseException {
		
		CreatePath pfad = new CreatePath();
		Files.createDirectories(pfad.returnPDFPath());
		
		SimpleDateFormat sdfORA = new SimpleDateFormat("yyyy-MM-dd");
		
		String date;
		String time;
		String init;
		
		double hours;
		double mins;
		
		List<Date> dates = new ArrayList<Date>();
		
		
		int std = 0;
		int min = 0;
		PDDocument document = new PDDocument();
		// The first page is added to the document only when the first row arrives.
		PDPage page = new PDPage();

		// ph is the fixed x offset; pw is the current y position, counting down from 700 on each
		// page.
		int ph = 25;
		int pw = 700;

		
		while (set.next()) {
		
			// After the header at 700, rows go at 660, 640, ..., 20, so 33 rows fit on a page; the
			// row at 20 leaves pw at 0, which starts a new page on the next row.
			if (pw<=15) {
				
				pw = 700;
				page = new PDPage();
			
			}
			
			if (pw == 700) {
			
				document.addPage(page);
				PDPageContentStream information = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true);
				information.beginText();
				information.setFont(PDType1Font.HELVETICA_BOLD, 14);
				information.newLineAtOffset(ph, pw);
				information.showText("Date" + " " + " Time"+ " " + " Initials"  + "   " + "Hours"  + "   " + "Minutes");
				information.endText();
				information.close();
				pw = pw-40;
		
			}
			
			// Right after the header pw is 660, so this branch also runs for the row that
			// triggered the header.
			if ((pw > 0) && (pw !=700)) {
				
				PDPageContentStream information = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true);
				information.beginText();
				information.setFont(PDType1Font.HELVETICA, 12);
				information.newLineAtOffset(ph, pw);
				
				date = set.getString("Datum");
				time = set.getString("Time");
				init = set.getString("INITIALS");
				hours = set.getInt("Hours");
				mins = set.getInt("Mins");
				String pdline = date + "  " + time + "  " + init + "  " + hours + "  " + mins;
				// Minutes are summed separately and only converted to hours on the cover.
				std += hours;
				min += mins;
				
				
				information.showText(pdline);
				information.endText();
				pw=pw-20;
				
				// Each date must match yyyy-MM-dd, or parse throws ParseException.
				dates.add(sdfORA.parse(date));
				
		
				information.close();

			}
			
		
		}

		

		
		createCover(dates,std,min,document);
		document.close();
		
	}

	/**
	 * Builds a cover sheet for the PDF with an overview of the time.
	 * 
	 * @param dates
	 * @param std
	 * @param min
	 * @param document
	 * @throws IOException
	 * @throws SQLException
	 * @throws ParseException
	 */
	
	private void createCover(List<Date> dates, int std, int min, PDDocument document) throws IOException, SQLException, ParseException {
		
		CreatePath pfad = new CreatePath();
		// dates must hold at least one entry, since getWeak starts from dates.get(0).
		float[] times = GetWeak.getWeak(dates);
		// For example, 10 hours and 90 minutes give 10 + 90/60 = 11.5.
		float stunden = GetHours.getHours(std,min);
		
	
		PDPage cover = new PDPage();
		PDPageContentStream information = new PDPageContentStream(document, cover, PDPageContentStream.AppendMode.APPEND, true, true);
		document.addPage(cover);
		
		information.beginText();
		information.setFont(PDType1Font.HELVETICA_BOLD, 14);
		information.newLineAtOffset(25, 700);
		information.showText("Berücksichtigte Wochen: " + times[0]);
		information.endText();
		information.beginText();
		information.setFont(PDType1Font.HELVETICA_BOLD, 14);
		information.newLineAtOffset(25, 650);
		information.showText("Berücksichtigte Tage: " + times[1]);
		System.out.println(times[1]);
		information.endText();
		information.beginText();
		information.setFont(PDType1Font.HELVETICA_BOLD, 14);
		information.newLineAtOffset(25, 600);
		information.showText("Berücksichtigte Stunden: " + stunden);
		information.endText();
		information.close();
		document.save(new File(pfad.createPDFPathString())+"/Alpha");
		document.close();
	}

	

	


}
