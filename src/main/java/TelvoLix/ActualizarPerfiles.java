/*
 * Shows a small Swing window for editing the six permission flags of the OPERADOR row in the
 * perfiles table. The constructor lays out one checkbox per flag, then reads the row and ticks
 * each box whose column holds "1". The Actualizar button turns every box into "1" or "0", writes
 * all six columns in one update and closes the window once the update succeeds. The checkbox
 * fields are shared by the load step and the button listener, which reads them only when clicked,
 * so creating chckbxC after the listener is registered causes no problem.
 */
package TelvoLix;

import com.mysql.jdbc.PreparedStatement;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

public class ActualizarPerfiles extends JFrame {
	private JPanel contentPane;
	JCheckBox ch1;JCheckBox ch2; JCheckBox ch3; JCheckBox ch4; JCheckBox ch5; JCheckBox chckbxC;
	 
	
	// ====================== Metodo Main ===================	
	
	public static void main(String[] args) {
		EventQueue.invokeLater( new Runnable() {
			public void run() {
				try {
					ActualizarPerfiles frame = new ActualizarPerfiles();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// ===================== Metodo constructor ===================

	public ActualizarPerfiles() {

		// ============ Propiedades del JFrame ========================

		setTitle("Perfil");
		// Closing disposes only this frame; the JVM is not told to exit.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 383, 389);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With no layout manager, each component below needs explicit setBounds, e.g. (32, 80, 97,
		// 23) puts Catálogos at x 32, y 80, sized 97 by 23 pixels.
		contentPane.setLayout(null);
		
		
		JLabel lblOperador = new JLabel("Operador");
		lblOperador.setFont(new Font("Tahoma", Font.BOLD, 15));
		lblOperador.setBounds(32, 21, 92, 14);
		contentPane.add(lblOperador);
		
		 ch1 = new JCheckBox("Cat\u00E1logos");
		ch1.setBounds(32, 80, 97, 23);
		contentPane.add(ch1);
		
		
		 ch2 = new JCheckBox("Reportes");
		ch2.setBounds(32, 116, 179, 23);
		contentPane.add(ch2);
		
		 ch3 = new JCheckBox("Configuraci\u00F3n");
		ch3.setBounds(32, 156, 179, 23);
		contentPane.add(ch3);
		
		 ch4 = new JCheckBox("Corte Caja");
		ch4.setBounds(32, 197, 97, 23);
		contentPane.add(ch4);
		
		 ch5 = new JCheckBox("Pensiones");
		ch5.setBounds(32, 243, 97, 23);
		contentPane.add(ch5);
		
		JButton btnActualizar = new JButton("Actualizar");
		btnActualizar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// Each flag is sent as the string "1" when its box is ticked and "0" otherwise,
				// the same values the load loop compares against.
				String c1="0";
				if(ch1.isSelected()==true)
					c1="1";
				String c2="0";
				if(ch2.isSelected()==true)
					c2="1";
				String c3="0";
				if(ch3.isSelected()==true)
					c3="1";
				String c4="0";
				if(ch4.isSelected()==true)
					c4="1";
				String c5="0";
				if(ch5.isSelected()==true)
					c5="1";
				String c6="0";
				if(chckbxC.isSelected()==true)
					c6="1";
				// ch2 is reportes and ch3 configuracion, here and in the load loop below, as their
				// labels say.
				String query="update perfiles "
						+ "set cortesias='"+c6+"', "
						+ "configuracion='"+c3+"', "
						+ "cortecaja='"+c4+"', "
						+ "pensiones='"+c5+"', "
						+ "catalogos='"+c1+"', "
						+ "reportes='"+c2+"'"
						+ " where tipousuario='OPERADOR'"; 
				
				System.out.println(query);
				DbConnection conexion = new DbConnection();
				try {
					// executeUpdate raises no error when no OPERADOR row matches, so the success
					// dialog still appears in that case although nothing changed.
					PreparedStatement pstm = (PreparedStatement) conexion.getConnection().prepareStatement(query);
					pstm.executeUpdate();
					conexion.desconectar();
					JOptionPane.showMessageDialog(null, "Se modifico correctamente", "Alerta", JOptionPane.INFORMATION_MESSAGE);
					// The window closes only on success; on an SQLException it stays open with the
					// boxes unchanged, so the user can press Actualizar again.
					dispose();
				} catch (SQLException sqlEx) {
					sqlEx.printStackTrace();
					conexion.desconectar();
					JOptionPane.showMessageDialog(null, "Error en bd: "+sqlEx, "Alerta", JOptionPane.ERROR_MESSAGE);
				}
				
			}
		});
		btnActualizar.setBounds(32, 303, 109, 36);
		contentPane.add(btnActualizar);
		
		 chckbxC = new JCheckBox("Cortesias");
		chckbxC.setBounds(32, 273, 97, 23);
		contentPane.add(chckbxC);

		
		// Runs only after all six checkboxes exist, because the loop below may tick any of them.
		try {
			DbConnection conexion2 = new DbConnection();
			String consulta = "select * from perfiles WHERE tipousuario='OPERADOR'";
			System.out.println(consulta);
			PreparedStatement pstmSelect = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta);
			ResultSet rs = pstmSelect.executeQuery();
			// Boxes are only ever set, never cleared: with several OPERADOR rows a box ends ticked
			// when any row holds "1", and with no row every box stays unticked. A NULL column
			// makes getString return null, so equals throws and the catch below shows the error.
			while (rs.next()) {
				if( rs.getString("catalogos").equals("1")){
					ch1.setSelected(true);
				}
				if( rs.getString("reportes").equals("1")){
					ch2.setSelected(true);
				}
				if( rs.getString("configuracion").equals("1")){
					ch3.setSelected(true);
				}
				if( rs.getString("cortecaja").equals("1")){
					ch4.setSelected(true);
				}
				if( rs.getString("pensiones").equals("1")){
					ch5.setSelected(true);
				}
				if( rs.getString("cortesias").equals("1")){
					chckbxC.setSelected(true);
				}
			}
			rs.close();
			conexion2.desconectar();
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, "Error en bd: "+ex, "Alerta", JOptionPane.ERROR_MESSAGE);
		}
		
		
	} /*Cierre del JFrame*/
	
}
