package visor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Looks up the active users (Estatus=1) whose login and MD5 password match. Each row holds
 * tm_idusuario, tm_login, tm_password, tm_nombre and perfil, in that order.
 */
public class DbUsuario {

	public Object[][] UsuarioAcceder(String usuario, String clave) {
		ArrayList<Object[]> filas = new ArrayList<Object[]>();
		DbConnection cn = new DbConnection();
		String sql = "SELECT tm_idusuario, tm_login, tm_password, tm_nombre, perfil FROM usuario WHERE tm_login=? AND tm_password=MD5(?) AND Estatus=1";
		try {
			PreparedStatement pstm = cn.getConnection().prepareStatement(sql);
			pstm.setString(1, usuario);
			pstm.setString(2, clave);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {
				filas.add(new Object[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5) });
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		cn.desconectar();
		return filas.toArray(new Object[0][]);
	}
}
