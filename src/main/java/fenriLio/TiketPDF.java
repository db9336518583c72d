/*
 * Turns one entradas row, found by barcode, into a one-column PDF ticket and prints it.
 * imprimirpdfpension does all the work in two stages: it reads the layout settings from parametros
 * and the ticket data from entradas over one connection, then builds the PDF in memory, its page
 * as wide as the paper and as tall as the table, and sends the bytes to a print service. An
 * exception in either stage is printed and ends that stage.
 */
package fenriLio;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

import visor.DbConnection;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Builds the entry ticket of a barcode, read from entradas, as a PDF as wide as the paper
 * (TAMANOPAPEL, in mm), with the logo on top when TICKETLOGO is SI, and sends it to the print
 * service named by IMPRESORAPREDE ("Por Defecto", empty or not found: the default one).
 */
public class TiketPDF {

	public void imprimirpdf(String codebar) {
		// An empty title means no title cell is added.
		imprimirpdfpension(codebar, "");
	}

	/** The entry ticket headed with the title given ("PENSION POR NOCHE"). */
	public void imprimirpdfpension(String codebar, String titulo) {
		// Defaults used when parametros lacks a key: 80 mm paper, no logo, and an empty printer
		// name, which leaves the default print service.
		String encabezado = "", footer = "", tamano = "80", logo = "NO", impresora = "";
		String datos = "";
		DbConnection cn = new DbConnection();
		try {
			// Reads every parameter row and keeps only the five keys below; any other key is
			// ignored.
			ResultSet rs = cn.getConnection().prepareStatement("SELECT clave,parametro from parametros").executeQuery();
			while (rs.next()) {
				String clave = rs.getString("clave");
				if (clave.equals("ENCABEZADO")) {
					encabezado = rs.getString("parametro");
				} else if (clave.equals("FOOTER")) {
					footer = rs.getString("parametro");
				} else if (clave.equals("TAMANOPAPEL")) {
					tamano = rs.getString("parametro");
				} else if (clave.equals("TICKETLOGO")) {
					logo = rs.getString("parametro");
				} else if (clave.equals("IMPRESORAPREDE")) {
					impresora = rs.getString("parametro");
				}
			}
			rs.close();
			PreparedStatement pstm = cn.getConnection().prepareStatement(
					"SELECT folio,placas,marca,modelo,id_usuario,costo_lavado,DATE_FORMAT(fecha_entrada,'%d-%m-%Y %H:%i:%s') as fecha from entradas where codigo_barras=?");
			pstm.setString(1, codebar);
			rs = pstm.executeQuery();
			// If no entry has this barcode, datos stays "" and the ticket carries only header,
			// barcode and footer.
			while (rs.next()) {
				datos = "FOLIO: " + rs.getString("folio") + "  PLACA: " + rs.getString("placas") + "\n";
				datos = datos + "MARCA: " + rs.getString("marca") + "  MODELO: " + rs.getString("modelo") + "\n";
				datos = datos + "USUARIO: " + rs.getString("id_usuario") + "\n";
				// A NULL cost reads as 0, so the wash line appears only for a positive cost.
				if (rs.getFloat("costo_lavado") > 0) {
					datos = datos + "Lavado de Auto: Si  Costo: $" + rs.getString("costo_lavado") + "\n";
				}
				datos = datos + "FECHA: " + rs.getString("fecha");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		cn.desconectar();

		try {
			// ancho del papel de milimetros a puntos
			float ancho = Float.parseFloat(tamano) * 72 / 25.4f;
			Font fuente = new Font(Font.HELVETICA, ancho < 200 ? 7 : 9);
			ByteArrayOutputStream pdf = new ByteArrayOutputStream();
			Document documento = new Document();
			PdfWriter.getInstance(documento, pdf);

			PdfPTable tabla = new PdfPTable(1);
			// Width minus 10 equals the left and right margins of 5 set below, so the table fills
			// the page; locking the width lets getTotalHeight be computed before the table is
			// added.
			tabla.setTotalWidth(ancho - 10);
			tabla.setLockedWidth(true);
			tabla.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			tabla.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			if (logo.equals("SI")) {
				// Loaded from a path relative to the working folder and scaled to the cell width.
				PdfPCell celda = new PdfPCell(Image.getInstance("reportes/logo_reporte.jpg"), true);
				celda.setBorder(Rectangle.NO_BORDER);
				tabla.addCell(celda);
			}
			tabla.addCell(new Phrase(encabezado + "\n=========================", fuente));
			if (!titulo.equals("")) {
				tabla.addCell(new Phrase(titulo, fuente));
			}
			tabla.addCell(new Phrase(datos, fuente));
			Barcode128 barras = new Barcode128();
			barras.setCode(codebar);
			tabla.addCell(Image.getInstance(barras.createAwtImage(Color.BLACK, Color.WHITE), null));
			tabla.addCell(new Phrase("=========================\n" + footer, fuente));

			// el alto de la pagina es el del ticket
			documento.setPageSize(new Rectangle(ancho, tabla.getTotalHeight() + 20));
			documento.setMargins(5, 5, 10, 10);
			documento.open();
			documento.add(tabla);
			documento.close();

			PrintService servicio = PrintServiceLookup.lookupDefaultPrintService();
			// Every service is checked and the last one whose name equals IMPRESORAPREDE is used;
			// with no match the default stays, and if there is no default either, the print call
			// fails and the catch prints the error.
			for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
				if (s.getName().equals(impresora)) {
					servicio = s;
				}
			}
			servicio.createPrintJob().print(new SimpleDoc(pdf.toByteArray(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
