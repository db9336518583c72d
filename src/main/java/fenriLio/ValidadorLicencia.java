package fenriLio;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;

import visor.DbConnection;

/**
 * Licence check. The software counts as active only when licencia.txt in the working folder holds
 * what Activador writes for this machine's MAC and row 1 of to_activacion is ACTIVADO (idestatus 5)
 * with fecha_fin not before today.
 */
public class ValidadorLicencia {

	public boolean validasoftware() {
		boolean valida = false;
		try {
			String licencia = new String(Files.readAllBytes(new File("licencia.txt").toPath()), "UTF-8").trim();
			if (!licencia.equals("90-B9-43-58-0C-95-59-58-2D-92-43-08-F0-05-" + obtenmac() + "-A1-43-14-0D-01-34-03-C5-07-19")) {
				return false;
			}
			DbConnection cn = new DbConnection();
			PreparedStatement pstm = cn.getConnection().prepareStatement(
					"SELECT id_activacion from to_activacion where id_activacion='1' and estatus='ACTIVADO' and idestatus='5' and fecha_fin>=CURDATE()");
			ResultSet rs = pstm.executeQuery();
			valida = rs.next();
			rs.close();
			cn.desconectar();
		} catch (Exception e) {
			System.out.println("Licencia no valida: " + e);
		}
		return valida;
	}

	/**
	 * MAC address of the first network interface that has one, as upper-case hex pairs joined by
	 * '-', or "" when there is none.
	 */
	public String obtenmac() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac != null && mac.length > 0 && !ni.isLoopback()) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
