/*
 * Opens one MySQL connection per instance to the estacionamiento database. It takes the host from
 * the ip entry of Maquina.ini and falls back to localhost when that entry is missing or empty.
 * Callers get the connection with getConnection, run their statements and must call desconectar to
 * close it.
 */
package visor;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JOptionPane;

public class DbConnection {
	
	public Properties PR;//envuelve el archivo properties para leerlo
	
	public static String bd = "estacionamiento";// Nombre de la base de datos
	public static String login = "root"; // Nombre del usuario
	public static String password = "";//Clave de usuario
	/**
	 * Static and rewritten by every constructor call, so it holds the host chosen by the latest
	 * instance.
	 */
	public static String ip = "";
	static String usuario, pw,url;
	Connection conn = null;



	public DbConnection() {
		
		
		ip = leer();
		System.out.println("ip del sistema: "+ip);
		if(ip == null || ip.equals("")){
			ip = "localhost";
			System.out.println("no tiene configurado la ip se va con localhost");
		}
		usuario = login;
		pw = password;
		url = "jdbc:mysql://"+ip+"/" + bd;
		

		try {
			Class.forName("com.mysql.jdbc.Driver"); // Cargando el driver
			conn = DriverManager.getConnection(url, usuario, pw);// Conectando a la BD

		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "Error base de datos."
					+ e, "Mensaje",JOptionPane.INFORMATION_MESSAGE);
			System.out.println(e);

		} catch (ClassNotFoundException e) {
			JOptionPane.showMessageDialog(null, "Error base de datos."
					+ e, "Mensaje",JOptionPane.INFORMATION_MESSAGE);
			System.out.println(e);
		}
	}

	public Connection getConnection() {

		return conn;
	}

	public void desconectar() {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			System.out.println(e);
		}
	}
	
	public String leer(){
        // A relative name, resolved against the process's working directory.
        String sFichero = "Maquina.ini";
        PR = new Properties();

        // Intento abrir el archivo, verificando que exista

        try {
            FileInputStream FIS = new FileInputStream(sFichero);
            PR.load(FIS);
            FIS.close();
        }
        catch (Exception excepcion)
        {
            System.out.println("Ha ocurrido una excepcion al abrir el fichero, no se encuentra o está protegido");
        }
        return PR.getProperty("ip");
    }

}
