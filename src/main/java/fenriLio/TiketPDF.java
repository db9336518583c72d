package fenriLio;

public class TiketPDF {
	public void imprimirpdf(String codebar) {
	}

	public void imprimirpdfpension(String codebar, String titulo) {
	}
}
