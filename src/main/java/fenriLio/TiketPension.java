/*
 * Builds a plain-text overnight-parking ticket, appends raw printer control bytes for a barcode
 * and a paper cut, and sends the result to the default print service. Both print methods first
 * read the ENCABEZADO and FOOTER values from the parametros table through DbConnection. They then
 * lay out the same body: folio, plate, make, model, user, an optional wash line and the date.
 * ImprimirDocumentoPension stamps the current time and shows the wash line when lavado is "Si".
 * ReimprimirDocumentoPension prints the date it is given and shows the wash line when costo parses
 * above zero.
 */
package fenriLio;

import com.mysql.jdbc.PreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JOptionPane;

import visor.DbConnection;

public class TiketPension {
	
	/**
	 * These lists are static, so entries added by any caller stay for the life of the class, and
	 * no shown code clears them.
	 */
	static ArrayList<String> CabezaLineas = new ArrayList<String>();
	static ArrayList<String> subCabezaLineas = new ArrayList<String>();
    static ArrayList<String> items = new ArrayList<String>();
    static ArrayList<String> totales = new ArrayList<String>();
    static ArrayList<String> LineasPie= new ArrayList<String>();
    
    public static void AddCabecera(String line) {
        CabezaLineas.add(line);
    }
    
    public static void AddSubCabecera(String line) {
        subCabezaLineas.add(line);
    }

    public static void AddItem(String cantidad, String item, String price) {
       

    }

    @SuppressWarnings("deprecation")
	public void ImprimirDocumentoPension(String codebar,String placa,String marca,String modelo,int folio,String usuario_general,String lavado,String costo,String Costopension){
    	String encabezado = "";
    	String footer="";
    	DbConnection cn = new DbConnection();
    	// Only the parametro column is read. With several matching rows the loop keeps the last
    	// one. With no row, or on an SQLException, encabezado stays empty and printing goes on.
    	String sql= "SELECT parametro from parametros where clave='ENCABEZADO'";
   	 System.out.println(sql);
   	 try
   	 {
   	PreparedStatement pstm100 = (PreparedStatement)cn.getConnection().prepareStatement(sql);
   	        	ResultSet rs100=pstm100.executeQuery();
   	                 

   	           	   while (rs100.next())
   	           	   {
   	 
   	           encabezado=rs100.getString("parametro");
   	           	   } 
   	           	   rs100.close();
   	       		
   	 }
   	 
   	 catch (SQLException e2) 
   	 {
   	 			e2.printStackTrace();
   	 	}
   	 
   	 // The footer text is fetched the same way through cn, and the connection is closed only after
   	 // both lookups are done.
   	 sql= "SELECT parametro from parametros where clave='FOOTER'";
   	 
   	 try
   	 {
   	PreparedStatement pstm100 = (PreparedStatement)cn.getConnection().prepareStatement(sql);
   	        	ResultSet rs100=pstm100.executeQuery();
   	                 

   	           	   while (rs100.next())
   	           	   {
   	 
   	           footer=rs100.getString("parametro");
   	           	   } 
   	           	   rs100.close();
   	       		
   	 }
   	 
   	 catch (SQLException e2) 
   	 {
   	 			e2.printStackTrace();
   	 	}
   	 cn.desconectar();

        //preparamos los caracteres de control
        char lineSpacing=20, one=1, dataLen=226;
        char nulChar=0, charF=70, char8=56;
        // These are char values, so the concatenation below appends each one as a single
        // character, not as its decimal digits. Changing them to int would put numbers into the
        // ticket instead.
        char gsChar=29, modeB=66,modeP=80;
        char bcArg1=1, bcArg2=120,nulEnd=0,bcType=4;
        char escTail = 28, escTail2 = 15;

        //Se encarga de obtener la hora del sistema y crear una estructura para manipular estos datos.
        Date date = new Date();
       
        //Se encarga de formatear la fecha a un String para que pueda ser empleada debidamente.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        //Se muestra la fecha en consola.
        System.out.println("Fecha: " + dateFormat.format(date));

        // The header text from parametros opens the ticket. When its lookup failed, the ticket
        // starts directly with the separator line.
        String ticket=encabezado;
        ticket=ticket+"\n"+ "  ============================"+"\n";  
        ticket=ticket+"PENSION POR NOCHE \n";
        ticket=ticket+"FOLIO: "+folio+"  PLACA: "+placa+" \n";
        ticket=ticket+"MARCA: "+marca+"  MODELO: "+modelo+" \n";
        ticket=ticket+"USUARIO: "+usuario_general+"\n";
        
        // equals is case-sensitive, so only exactly "Si" adds the wash line. A null lavado throws
        // here, before anything is printed.
        if(lavado.equals("Si"))
        {
        	 ticket=ticket+" Lavado de Auto: "+lavado+"  Costo: $"+costo+"\n";
        }
        ticket=ticket+"  FECHA:"+dateFormat.format(date)+"\n\n";
        char escpos=27;
        
        		//Código de barras: altura, ancho e impresión
        		ticket=ticket+gsChar+"h"+bcArg2;
        		ticket=ticket+gsChar+"w"+bcArg1;
        		// GS k with type bcType, then the codebar text and a NUL that ends the data. The
        		// height (GS h, 120) and width (GS w, 1) sent just before apply to this barcode.
        		ticket=ticket+gsChar+"k"+bcType+codebar+nulEnd;
        		
        		ticket=ticket+escpos+escTail;
        		
        		ticket = ticket + "\n"+ "  ============================"+"\n"+footer+"\n";   
        		
        		//Corte de papel
        		ticket = ticket + gsChar+"V"+modeB+modeP;
        		
        		System.out.println(ticket);
        		// AUTOSENSE leaves it to the print service to detect the format of the raw bytes.
        		DocFlavor flavor=DocFlavor.BYTE_ARRAY.AUTOSENSE;
        		try{
        		PrintService service=PrintServiceLookup.lookupDefaultPrintService();
        		DocPrintJob pj=service.createPrintJob();
        		// getBytes uses the platform default charset, so accented text in the header or
        		// footer follows that charset. The control chars, all below 128, stay single
        		// bytes.
        		byte[] bytes = ticket.getBytes();
        		Doc doc=new SimpleDoc(bytes, flavor, null);
        		
        		
        		// A missing default printer or a printing error is shown here, since the caller
        		// goes on as if the ticket came out.
        			pj.print(doc, null);
        		}catch(Exception ex){
        			JOptionPane.showMessageDialog(null, "No se pudo imprimir el ticket. " + ex, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
        		}
        		

    }
    
    /**
     * Prints the same layout for an existing ticket. The date string is printed as passed, and no
     * current time is read.
     */
    @SuppressWarnings("deprecation")
	public void ReimprimirDocumentoPension(String codebar,String placa,String marca,String modelo,String fecha,String folio,String usuario_general,String tipo,String costo){
    	String encabezado = "";
    	String footer="";
    	DbConnection cn = new DbConnection();
    	String sql= "SELECT parametro from parametros where clave='ENCABEZADO'";
   	 System.out.println(sql);
   	 try
   	 {
   	PreparedStatement pstm100 = (PreparedStatement)cn.getConnection().prepareStatement(sql);
   	        	ResultSet rs100=pstm100.executeQuery();
   	                 

   	           	   while (rs100.next())
   	           	   {
   	 
   	           encabezado=rs100.getString("parametro");
   	           	   } 
   	           	   rs100.close();
   	       		
   	 }
   	 
   	 catch (SQLException e2) 
   	 {
   	 			e2.printStackTrace();
   	 	}
   	 
   	 sql= "SELECT parametro from parametros where clave='FOOTER'";
   	 
   	 try
   	 {
   	PreparedStatement pstm100 = (PreparedStatement)cn.getConnection().prepareStatement(sql);
   	        	ResultSet rs100=pstm100.executeQuery();
   	                 

   	           	   while (rs100.next())
   	           	   {
   	 
   	           footer=rs100.getString("parametro");
   	           	   } 
   	           	   rs100.close();
   	       		
   	 }
   	 
   	 catch (SQLException e2) 
   	 {
   	 			e2.printStackTrace();
   	 	}
   	 cn.desconectar();

        //preparamos los caracteres de control
        char lineSpacing=20, one=1, dataLen=226;
        char nulChar=0, charF=70, char8=56;
        char gsChar=29, modeB=66,modeP=80;
        char bcArg1=1, bcArg2=120,nulEnd=0,bcType=4;
        char escTail = 28, escTail2 = 15;

        String ticket=encabezado;
        ticket=ticket+"\n"+ "  ============================"+"\n";  
        ticket=ticket+"PENSION POR NOCHE \n";
        ticket=ticket+"FOLIO: "+folio+"  PLACA: "+placa+" \n";
        ticket=ticket+"MARCA: "+marca+"  MODELO: "+modelo+" \n";
        ticket=ticket+"USUARIO: "+usuario_general+"\n";
       
        // parseFloat throws NumberFormatException on text that is not a number, and
        // NullPointerException on null, before any printing, and neither is caught here. For costo
        // "0" or "0.00" the wash line is left out, while "50" adds it.
        if(Float.parseFloat(costo) > 0)
        {
        	 ticket=ticket+"   Lavado de Auto: Si  Costo: $"+costo+"\n";
        }
        ticket=ticket+"  FECHA:"+fecha+"\n\n";
        
        char escpos=27;
        
        		//Código de barras: altura, ancho e impresión
        		ticket=ticket+gsChar+"h"+bcArg2;
        		ticket=ticket+gsChar+"w"+bcArg1;
        		ticket=ticket+gsChar+"k"+bcType+codebar+nulEnd;
        		
        		ticket=ticket+escpos+escTail;
        		
        		ticket = ticket + "\n"+ "  ============================"+"\n"+footer+"\n";   
        		
        		//Corte de papel
        		ticket = ticket + gsChar+"V"+modeB+modeP;
        		
        		System.out.println(ticket);
        		DocFlavor flavor=DocFlavor.BYTE_ARRAY.AUTOSENSE;
        		try{
        		PrintService service=PrintServiceLookup.lookupDefaultPrintService();
        		DocPrintJob pj=service.createPrintJob();
        		byte[] bytes = ticket.getBytes();
        		Doc doc=new SimpleDoc(bytes, flavor, null);
        		
        		
        			// Any failure here, including a missing default printer, ends in the same
        			// error dialog as in the first print method.
        			pj.print(doc, null);
        		}catch(Exception ex){
        			JOptionPane.showMessageDialog(null, "No se pudo imprimir el ticket. " + ex, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
        		}
        		

    }
    
    
}
