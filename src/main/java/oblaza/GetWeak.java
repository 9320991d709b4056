package oblaza;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * GetWeak ist eine Klasse, in der die Anzahl an Wochen und 
 * die Anzahl an Tagen für einen Zeitraum berechnet wird. Definiert durch
 * frühstes und spätestes übergebenes Datum.
 *
 */
public class GetWeak {

	  /**
	   * Methode zum Berechnen von Wochen und Tagen, daraufhin wird ein Array mit den 
	   * Informationen zurückgegeben.
	   */
	  public static float[] getWeak(List<Date> dates) {
		  
		  SimpleDateFormat sdfORA = new SimpleDateFormat("yyyy-MM-dd");

		    // Both bounds start at the first element, so an empty list throws here before any
		    // range is computed.
		    Date tempvon = dates.get(0);
		    Date tempbis = dates.get(0);


		    // Equal dates change neither bound; a single date gives a zero-length range.
		    for (Date date : dates) { 
		    	
		    	
		        if (date.after(tempbis)) {
		        	tempbis = date;
		        }
		        if (date.before(tempvon)) {
		        	tempvon = date;
		        }
		       
		    } 
		    
		    
		    Calendar cvon = Calendar.getInstance();  
		    Calendar cbis  = Calendar.getInstance();  
		    cvon.setTime(tempvon);
		    cbis.setTime(tempbis);
		    
		    Instant ivon = Instant.ofEpochMilli(cvon.getTimeInMillis());
		    Instant ibis = Instant.ofEpochMilli(cbis.getTimeInMillis());

		    // Conversion uses the system default zone, so the calendar day of a date near midnight
		    // depends on the server's zone.
		    LocalDateTime startDate = LocalDateTime.ofInstant(ivon, ZoneId.systemDefault());
		    LocalDateTime endDate = LocalDateTime.ofInstant(ibis, ZoneId.systemDefault());
		    LocalDate sdate = startDate.toLocalDate();
		    LocalDate edate = endDate.toLocalDate();
		    long days = ChronoUnit.DAYS.between(sdate, edate);
		    
		    System.out.println("Von: "+ " " + sdfORA.format(tempvon)+ " " + " Bis: " + " " + sdfORA.format(tempbis));
		    // The printed week count adds one, but the array returned below holds the raw count,
		    // so the cover page shows one less.
		    System.out.println("Berücksichtigte Kalenderwochen: " + (ChronoUnit.WEEKS.between(startDate, endDate)+1));
		    System.out.println("Berücksichtigte Tage: " + days);
		    
		   // Whole weeks only: a span of 13 days gives 1 week and 13 days, not a remainder.
		   float[] zeiten = {ChronoUnit.WEEKS.between(startDate, endDate), days};
		
		return zeiten;
	}



}
