package oblaza;

/**
 * GetHours ist eine Klasse, in der Stunden und Minuten zu einer Stundenzahl zusammengefasst werden.
 *
 */
public class GetHours {
	
	/**
	 * Methode, um Stunden und Minuten in Stunden umzurechnen
	 * @param h Stunden
	 * @param m Minuten
	 * @return Stunden als Dezimalzahl
	 */
	public static float getHours(float h, float m) {
		// Minutes become a fraction of an hour, so 2 h and 30 min give 2.5.
		m=m/60;
		h=h+m;
		System.out.println("Stunden: " + h);
		
		return h;
	}
	
}
