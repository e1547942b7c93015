/*
 * Shared constants in one holder: preference file and key names, file-name prefixes and an
 * extension, dialog identifiers, share-text suffixes, link and contact strings, and a service
 * repeat interval in milliseconds. Only idiomaInicial is mutable, a static flag shared by every
 * caller in the process. getNomIng is the only method, and it builds a lookup from
 * Spanish-localized character names to their English equivalents.
 */
package com.david.mangaface.utils;

import java.util.HashMap;

public class Niveles {
	
	public static final String PATH = "";
	public static final int MAXANCHO = 500;
	/**
	 * Short prefix strings. EXT below carries its leading dot, so a name built from a prefix and
	 * EXT needs no separator.
	 */
	public static final String BN = "mn_";
	public static final String FC = "mf_";
	public static final String LP = "lp_";
	public static final String FF = "mx_";
	public static final String EXT = ".png";
	/**
	 * Two separate preference store names. The key constants that follow are plain strings, so two
	 * keys with the same text would read and write the same entry.
	 */
	public static final String PREFERENCIAS = "mangafacePreferencias";
	public static final String PREFERENCIAS_DOS = "mangafacePreferenciasScore";
	public static final String PREGUNTASACUMULADAS = "preguntasAcumuladas";
	public static final String PREGUNTASSEGUIDAS = "preguntasSeguidas";	
	public static final String LENGUAJE = "lenguaje";
	public static final String ESPANOL = "espanol";
	public static final String INGLES = "ingles";
	public static final String BOOLSONIDO = "mangaface_sonido";
	public static final String SERVICIOACTIVO = "servicioactivo";
	public static final String ANCHO = "anchomangaface";
	public static final String ALTO = "altomangaface";
	public static final String DESAFIOSJUGADOS = "mangafacedesafios";
	public static final String TRIVIALJUGADOS = "mangafacetrivial";
	public static final String PUNTUACIONNORMAL = "puntuacionNormal";
	public static final String PROCESOEVALUATE = "procesoevaluate";
	public static final int NOTIFICATION_ID = 352;
	public static final String URL_LITE = "https://play.google.com/store/apps/details?id=com.studio.frikitriviallite";
	public static final String SCORELOOP = "scoreloop";
	/**
	 * Not final: it starts false and any code can change it, and the change is seen by every
	 * reader in the process.
	 */
	public static boolean idiomaInicial = false;
	public static final String EXTRA_USER_ID = "userId";
	public static final String METALS = "NEO-YENS";
	public static final String FRIKITRIVIAL = "manga FACE";
	public static final String LOGRO = "com.studio.mangaface.";
	public static final String GEEKQUIZ = "manga FACE";
	public static final String FACEBOOK = "http://social.example/mangaface";
	public static final String EMAIL = "contact@studio.example";
	public static final int REPETICION_SERVICE = 28800000; // 8 horas
	
	/**
	 * Three-letter key strings. Their values must stay distinct from each other wherever they are
	 * used as keys in the same store.
	 */
	public static final String NSE = "nse";
	public static final String NPU = "npu";
	public static final String NPA = "npa";
	public static final String RPU = "rpu";
	public static final String RPA = "rpa";
	
	//DIALOGOS
	public static final int DIALOG_PROGRESS = 0;
	public static final int DIALOG_SUCCESS = 1;
	public static final int DIALOG_FAILED = 2;
	
	//TWITTER
	public static final String DIR_TWITTER_ESP = " #mangaface";
	public static final String DIR_TWITTER_ING = " #mangaface";
	/**
	 * The COMP variants begin with ". ", so they end the previous sentence before adding the tag
	 * and the blog address.
	 */
	public static final String DIR_TWITTER_ESP_COMP = ". #mangaface http://blog.example/es";
	public static final String DIR_TWITTER_ING_COMP = ". #mangaface http://blog.example/en";
	public static final String URL_BLOG_ESP = "http://blog.example/es";
	public static final String URL_BLOG_ING = "http://blog.example/en";
	public static final String URL_COMIC_ESP = "http://comics.example/comic-face-trivial-es.html";
	public static final String URL_COMIC_ING = "http://comics.example/comic-face-quiz-en.html";
	
	/**
	 * Builds a new map on every call, so a caller that edits its copy does not change what later
	 * calls return. Keys are the Spanish forms and values the English forms. Looking up a name
	 * with no entry returns null from HashMap.get, so callers must handle the missing case.
	 */
	public static HashMap<String, String> getNomIng (){
		
		HashMap<String, String> no = new HashMap<String, String>();
		
		//NOMBRES
		no.put("Krilin", "Krillin");		
		no.put("Freezer", "Freeza");
		no.put("Atenea", "Athena");
		no.put("Androide 16", "Android 16");
		no.put("Androide 17", "Android 17");
		no.put("Androide 18", "Android 18");
		no.put("Gatobus", "Catbus");		
		no.put("Uranai Baba", "Baba Uranai");
		no.put("Garlick Jr", "Garlic Jr");
		no.put("Johan Liebheart", "Johan Liebert");
		no.put("Anna Liebheart", "Anna Liebert");
		no.put("Maestro Yupa", "Master Yupa");
		no.put("Abuelo Son Gohan", "Grandpa Son Gohan");
		no.put("Rey Vegeta", "King Vegeta");
		no.put("Princesa Mononoke", "Princess Mononoke");
		no.put("Aura", "May");
		no.put("Maya", "Dawn");
		
		no.put("Profesor Oak", "Professor Oak");
		no.put("Polo", "Paul");
		no.put("Oliver Atom", "Oliver Tsubasa");
		no.put("Mark Lenders", "Kojirou Hyuga");
		no.put("Tom Baker", "Tarou Misaki");
		no.put("Benji Price", "Benji Wakabayashi");
		no.put("Bruce Harper", "Bruce Ishizaki");
		no.put("Philip Callahan", "Armand Matsuyama");
		no.put("Julian Ross", "Andy Misugi");
		no.put("Danny Mellow", "Ralph Sawada");
		no.put("Clifford Yuma", "Clifford Jitou");
		no.put("James Derrick", "James Tachibana");
		no.put("Sandy Winter", "Sano");
		no.put("Patrick Everett", "David Nitta");
		no.put("Teo Sellers", "Taichi Nakanishi");
		no.put("Paul Diamond", "Paul Izawa");
		no.put("Johnny Mason", "Johnny Kisugi");
		no.put("Ted Carter", "Teddy Taki");
		no.put("Roberto Zedinho", "Roberto Hongo");
		no.put("Patty Haydee", "Patty Nakazawa");
		no.put("Arthur", "Arthur Okawa");
		
		
		no.put("El Doctor", "The Doctor");
		no.put("El Capitan", "The Captain");
		
		no.put("Gatsu", "Guts");
		no.put("Kiaska", "Casca");
		no.put("Nevado", "Shiro");
		no.put("Nene Sakurada", "Penny Milfer");
		no.put("Misae Nohara", "Mitzy Nohara");
		no.put("Boo Chan", "Bo");
		no.put("Yugi Muto", "Yugi Mutou");
		no.put("Ran Mouri", "Rachel Moore");
		no.put("Kogoro Mouri", "Richard Moore");
		no.put("Chii", "Chi");
		no.put("Chicho Terremoto", "Kappei Sakamoto");
		no.put("Shonen Bat", "Shonen Bate");
		
		// The map is mutable and the caller owns it.
		return no;
		
	}
	
}
