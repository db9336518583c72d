package fenriLio;

public class Ticket {
	public void ImprimirDocumento(String codebar, String placa, String marca, String modelo, int folio, String usuario, String lavado, String costo) {
	}

	public void ReimprimirDocumento(String codebar, String placa, String marca, String modelo, String fecha, String folio, String usuario, String tipo, String costo) {
	}

	public void imprimirComprobante(String codigo) {
	}

	public void imprimirDocumentoPension(String placa, String marca, String modelo, String usuario, String costo, String fechaVence, String persona) {
	}
}
