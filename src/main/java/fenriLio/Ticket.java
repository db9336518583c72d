package fenriLio;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

import visor.DbConnection;

/**
 * Builds the entry ticket, the exit receipt and the monthly pension receipt as text mixed with
 * printer control characters (ESC/POS) and sends them to the default print service, as
 * TiketPension does for the night pension.
 */
public class Ticket {

	//preparamos los caracteres de control
	char gsChar = 29, modeB = 66, modeP = 80, escpos = 27, escTail = 28;
	char bcArg1 = 1, bcArg2 = 120, nulEnd = 0, bcType = 4;

	public void ImprimirDocumento(String codebar, String placa, String marca, String modelo, int folio, String usuario, String lavado, String costo) {
		String fecha = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
		imprimir(datosEntrada(placa, marca, modelo, String.valueOf(folio), usuario, lavado.equals("Si"), costo, fecha), codebar);
	}

	/** Prints the entry ticket again; the wash line comes out when the stored wash cost is above zero. */
	public void ReimprimirDocumento(String codebar, String placa, String marca, String modelo, String fecha, String folio, String usuario, String tipo, String costo) {
		imprimir(datosEntrada(placa, marca, modelo, folio, usuario, Float.parseFloat(costo) > 0, costo, fecha), codebar);
	}

	/** Exit receipt of the ticket just charged, read from entradas by its barcode. */
	public void imprimirComprobante(String codigo) {
		String ticket = "";
		DbConnection cn = new DbConnection();
		try {
			PreparedStatement pstm = cn.getConnection().prepareStatement(
					"SELECT folio,placas,DATE_FORMAT(fecha_entrada,'%d-%m-%Y %H:%i:%s') as entrada,DATE_FORMAT(fecha_salida,'%d-%m-%Y %H:%i:%s') as salida,"
							+ "tiempo_estancia,monto from entradas where codigo_barras=?");
			pstm.setString(1, codigo);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				ticket = "COMPROBANTE DE PAGO\n";
				ticket = ticket + "FOLIO: " + rs.getString("folio") + "  PLACA: " + rs.getString("placas") + "\n";
				ticket = ticket + "ENTRADA: " + rs.getString("entrada") + "\n";
				ticket = ticket + "SALIDA: " + rs.getString("salida") + "\n";
				ticket = ticket + "ESTANCIA: " + rs.getString("tiempo_estancia") + "\n";
				ticket = ticket + "TOTAL: $" + rs.getString("monto") + "\n";
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		cn.desconectar();
		imprimir(ticket, null);
	}

	public void imprimirDocumentoPension(String placa, String marca, String modelo, String usuario, String costo, String fechaVence, String persona) {
		String ticket = "PENSION MENSUAL\n";
		ticket = ticket + "NOMBRE: " + persona + "\n";
		ticket = ticket + "PLACA: " + placa + "\n";
		ticket = ticket + "MARCA: " + marca + "  MODELO: " + modelo + "\n";
		ticket = ticket + "USUARIO: " + usuario + "\n";
		ticket = ticket + "COSTO: $" + costo + "\n";
		ticket = ticket + "VENCE: " + fechaVence + "\n";
		ticket = ticket + "  FECHA:" + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()) + "\n";
		imprimir(ticket, null);
	}

	private String datosEntrada(String placa, String marca, String modelo, String folio, String usuario, boolean lavado, String costo, String fecha) {
		String ticket = "FOLIO: " + folio + "  PLACA: " + placa + " \n";
		ticket = ticket + "MARCA: " + marca + "  MODELO: " + modelo + " \n";
		ticket = ticket + "USUARIO: " + usuario + "\n";
		if (lavado) {
			ticket = ticket + " Lavado de Auto: Si  Costo: $" + costo + "\n";
		}
		return ticket + "  FECHA:" + fecha + "\n\n";
	}

	/**
	 * Puts ENCABEZADO above the text and FOOTER below it, the barcode in between when there is
	 * one, cuts the paper and sends it all to the default print service.
	 */
	private void imprimir(String cuerpo, String codebar) {
		String encabezado = "";
		String footer = "";
		DbConnection cn = new DbConnection();
		try {
			PreparedStatement pstm = cn.getConnection().prepareStatement("SELECT clave,parametro from parametros where clave in ('ENCABEZADO','FOOTER')");
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				if (rs.getString("clave").equals("ENCABEZADO")) {
					encabezado = rs.getString("parametro");
				} else {
					footer = rs.getString("parametro");
				}
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		cn.desconectar();

		String ticket = encabezado + "\n" + "  ============================" + "\n" + cuerpo;
		if (codebar != null) {
			//Código de barras: altura, ancho e impresión
			ticket = ticket + gsChar + "h" + bcArg2;
			ticket = ticket + gsChar + "w" + bcArg1;
			ticket = ticket + gsChar + "k" + bcType + codebar + nulEnd;
			ticket = ticket + escpos + escTail;
		}
		ticket = ticket + "\n" + "  ============================" + "\n" + footer + "\n";
		//Corte de papel
		ticket = ticket + gsChar + "V" + modeB + modeP;
		System.out.println(ticket);
		try {
			PrintServiceLookup.lookupDefaultPrintService().createPrintJob()
					.print(new SimpleDoc(ticket.getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
