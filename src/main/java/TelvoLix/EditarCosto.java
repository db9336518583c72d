/*
 * Swing window that edits the parking and pension prices of one row in the tarifas table, chosen
 * by its id_tarifa. The constructor reads that row into the string fields, and initUI then builds
 * the form and fills the text fields from them, so the query must finish before the UI is built.
 * The save button checks that all three fields are filled, writes both prices back with an UPDATE,
 * and closes the window. A private helper holds an INSERT path for a new tariff row, and main
 * opens the window for id "0".
 */
package TelvoLix;

import com.mysql.jdbc.PreparedStatement;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

import fenriLio.Entradas;

public class EditarCosto extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField txtmonto;
	private JTextField txtpension;
	private JTextField txtnombre;
	/**
	 * Hold the loaded row between the constructor and initUI. The defaults ("0" for both prices,
	 * empty description) are what the form shows when no row matches the id or the query fails.
	 */
	String ids="0",costo="0",costopen="0",descrip="";
	/**
	 * Create the frame.
	 */
	public EditarCosto(String id) {
		// The id is stored first because both the SELECT here and the UPDATE in the save handler
		// bind it.
		this.ids=id;
		this.setResizable(false);
		try {
        	DbConnection conexion2 = new DbConnection();
        	PreparedStatement pstm_ = null;
        	ResultSet rs_ = null;
        	String consulta_="select * from tarifas WHERE id_tarifa=?";
        	System.out.println(consulta_);
        	pstm_=(PreparedStatement)conexion2.getConnection().prepareStatement(consulta_);
        	// The id is bound as a string parameter, so any text passed to the constructor reaches
        	// the query as a value and not as SQL.
        	pstm_.setString(1, ids);
        	rs_=pstm_.executeQuery();
        	// If several rows share the id, each pass overwrites the fields and the last row wins.
        	// With no rows the loop body never runs and the defaults remain.
        	while(rs_.next()){
        		descrip=rs_.getString("descripcion_m");
        		costo=rs_.getString("precio");
        		costopen=rs_.getString("precio_pension");
        		
        	}
        	rs_.close();
            conexion2.desconectar();
            
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
		// Must run after the query, because the text fields copy costo, costopen and descrip only
		// once, when they are created.
		initUI();
	}
	private void initUI() 
	{
		// Only this window is released on close. Other frames of the application stay open.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/checadorico.png")));
		setSize(390, 424);
		setLocationRelativeTo(null);
		
		contentPane = new JPanel();
		contentPane.setBackground(Color.DARK_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		setContentPane(contentPane);
		
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addComponent(panel, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
		);
		gl_contentPane.setVerticalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addComponent(panel, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBackground(new Color(255, 165, 0));
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addComponent(panel_1, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
					.addContainerGap())
		);
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(116, Short.MAX_VALUE))
		);
		
		JLabel lblAgregarPlatillo = new JLabel("Editar Costo Estacionamiento");
		lblAgregarPlatillo.setForeground(Color.DARK_GRAY);
		lblAgregarPlatillo.setFont(new Font("Segoe UI", Font.BOLD, 19));
		
		JButton btnNewButton = new JButton();
		btnNewButton.setToolTipText("Cancelar registro");
		btnNewButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel closes the window without touching the database, so edits typed since
				// opening are discarded.
				dispose();
			}
		});
		btnNewButton.setIcon(new ImageIcon(EditarCosto.class.getResource("/Eliminar.png")));
		
		JButton btnNewButton_1 = new JButton();
		btnNewButton_1.setToolTipText("Guardar registro");
		btnNewButton_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
		// The fields are checked in a fixed order: description, then parking amount, then pension.
		// Only the first empty one is reported, and nothing is written until all three have
		// non-blank trimmed text.
		if(txtnombre.getText().trim().equals("")){
			JOptionPane.showMessageDialog(null,"Falta agregar la descripcion del cobro.","Ventana de Error",JOptionPane.ERROR_MESSAGE);
		}else{
			if(txtmonto.getText().trim().equals("")){
				JOptionPane.showMessageDialog(null,"Falta agregar el cobro del estacionamiento.","Ventana de Error",JOptionPane.ERROR_MESSAGE);
			}else{
				if(txtpension.getText().trim().equals("")){
					JOptionPane.showMessageDialog(null,"Falta agregar el cobro de la pension.","Ventana de Error",JOptionPane.ERROR_MESSAGE);
				}else{
					// Only the two prices are written. The description is shown but never saved by
					// this form.
					String query_0="update tarifas set precio=?,precio_pension=? where id_tarifa=?";
					System.out.println(query_0);
					DbConnection conexion = new DbConnection();
			        try{
			            PreparedStatement pstm = null;
			            pstm=(PreparedStatement)conexion.getConnection().prepareStatement(query_0);
			            // The amounts are bound as trimmed strings, and the database converts them
			            // to the column type. Text such as "1.2.3" passes the key filter, so its
			            // handling is left to the database.
			            pstm.setString(1, txtmonto.getText().trim());
			            pstm.setString(2, txtpension.getText().trim());
			            pstm.setString(3, ids);
			            pstm.executeUpdate();
			            JOptionPane.showMessageDialog(null,"Se modifico correctamente","Alerta",JOptionPane.INFORMATION_MESSAGE);
			            // The CheckBoxTest instance is created after a successful update and
			            // before this window is disposed.
			            CheckBoxTest cat = new CheckBoxTest();
			            dispose();
			        }catch(SQLException e2){
			        	e2.printStackTrace();
			        	JOptionPane.showMessageDialog(null,"Error en bd: "+e2,"Alerta",JOptionPane.ERROR_MESSAGE);
			        }
			        // Disconnect runs after both the success and the error branch, since it sits
			        // outside the try/catch.
			        conexion.desconectar();
				}
			}
		}
	}
});
		btnNewButton_1.setIcon(new ImageIcon(EditarCosto.class.getResource("/guardarregistro.png")));
		
		JLabel lblNombre = new JLabel("Monto Estacionamiento");
		lblNombre.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		txtmonto = new JTextField();
		txtmonto.setText(costo);
		txtmonto.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				
				String Caracteres = txtmonto.getText().trim();
				// Once the trimmed text has 6 characters, a typed key is dropped. For example,
				// with "123456" in the field, typing '7' is consumed.
				if (Caracteres.length() >= 6)
					evt.consume();
				// Codes 48 to 57 are the characters '0' to '9' and 46 is '.', so any other typed
				// character is consumed. Several dots are not prevented.
				if ((evt.getKeyChar() < 48 || evt.getKeyChar() > 57) && (evt.getKeyChar()!=46)) {
					evt.consume();

				} 
			}
		});
		txtmonto.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtmonto.setColumns(10);
		
		JLabel lblConstrasea = new JLabel("Monto Pension");
		lblConstrasea.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		txtpension = new JTextField();
		txtpension.setText(costopen);
		txtpension.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				
				String Caracteres = txtpension.getText().trim();
				// Same 6-character limit as the parking amount field.
				if (Caracteres.length() >= 6)
					evt.consume();
				// Same digit-and-dot filter as txtmonto, applied to the pension amount.
				if ((evt.getKeyChar() < 48 || evt.getKeyChar() > 57) && (evt.getKeyChar()!=46)) {
					evt.consume();

				} 
			}
		});
		txtpension.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtpension.setColumns(10);
		
		JLabel lblNoEmpleado = new JLabel("Descripcion");
		lblNoEmpleado.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		txtnombre = new JTextField();
		txtnombre.setText(descrip);
		// Read-only, so the description loaded from the row cannot be changed here. This matches
		// the UPDATE, which never writes descripcion_m.
		txtnombre.setEditable(false);
		txtnombre.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// Letters are upper-cased before the filter below, so it sees the upper-case form;
				// 'ñ' arrives as 'Ñ'. Accepted characters are A-Z, digits, space, Ñ, comma,
				// dot and hyphen, up to 80 characters.
				Character c = evt.getKeyChar();
				if (Character.isLetter(c)) {
					evt.setKeyChar(Character.toUpperCase(c));
				}
				String Caracteres = txtnombre.getText().trim();
				// Caps the description at 80 trimmed characters. The character check below still
				// runs and can consume the same event.
				if (Caracteres.length() >= 80)
					evt.consume();
				if ((evt.getKeyChar() < 97 || evt.getKeyChar() > 122) && (evt.getKeyChar() != KeyEvent.VK_SPACE)
						&& (evt.getKeyChar() < 48 || evt.getKeyChar() > 57)
						&& (evt.getKeyChar() < 65 || evt.getKeyChar() > 90)
						&& (evt.getKeyChar() != 'Ñ' && evt.getKeyChar() != 'ñ' && evt.getKeyChar()!=',' && evt.getKeyChar()!='.')
						&& (evt.getKeyChar() != '-')) {
					evt.consume();

				}
			}
		});
	
		txtnombre.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtnombre.setColumns(10);
		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		gl_panel_1.setHorizontalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_1.createSequentialGroup()
							.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(lblAgregarPlatillo)
								.addComponent(lblNombre, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtmonto, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblConstrasea, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtpension, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
								.addComponent(lblNoEmpleado, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
								.addComponent(txtnombre, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
							.addGap(18))
						.addGroup(Alignment.TRAILING, gl_panel_1.createSequentialGroup()
							.addComponent(btnNewButton_1)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(btnNewButton)
							.addContainerGap())))
		);
		gl_panel_1.setVerticalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addComponent(lblAgregarPlatillo)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblNoEmpleado, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addGap(2)
					.addComponent(txtnombre, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblNombre, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtmonto, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(lblConstrasea, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtpension, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addGap(37)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.TRAILING)
						.addComponent(btnNewButton)
						.addComponent(btnNewButton_1))
					.addGap(128))
		);
		panel_1.setLayout(gl_panel_1);
		panel.setLayout(gl_panel);
		contentPane.setLayout(gl_contentPane);
	}
	/**
	 * Inserts a new tariff from the three fields with estatus fixed at 1, then closes the window.
	 * The SQL exception is handled inside, so the declared exceptions can only come from the
	 * connection calls or the code that follows.
	 */
	private void InsertarEmpleado(String STipoEmp) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, IOException{
		DbConnection cn = new DbConnection();
		String tipo="";
		DbConnection conexion = new DbConnection();
        PreparedStatement pstm = null;
        
        String query="INSERT INTO tarifas(descripcion_m,precio,precio_pension, estatus) VALUES(?,?,?,1)";
        System.out.println(query);
	    try {
	     pstm=(PreparedStatement)cn.getConnection().prepareStatement(query);
	     pstm.setString(1, txtnombre.getText().trim());
	     pstm.setString(2, txtmonto.getText().trim());
	     pstm.setString(3, txtpension.getText().trim());
	     pstm.executeUpdate();
	     // Entradas.llenarpagos is called only after executeUpdate succeeds, before the success
	     // message is shown.
	     Entradas.llenarpagos();
	     JOptionPane.showMessageDialog(null, "Monto de estacionamiento registrado correctamente.","Ventana de Información",JOptionPane.INFORMATION_MESSAGE);
	    }
	
	    catch(SQLException e) 
	    {
	   
	     System.out.println(e);
	     System.out.println("Base de Datos no funciona");
	     // A failed insert shows the SQL error text to the user instead of propagating it.
	     JOptionPane.showMessageDialog(null, "Error al registrar la informacion: "+e,"Ventana de Información",JOptionPane.ERROR_MESSAGE);
	    }
	    conexion.desconectar();
	    // These steps run after both outcomes, so the window closes even when the insert failed.
	    CheckBoxTest emp = new CheckBoxTest();
	    dispose();
	}

	/**
	 * Standalone entry point that opens the editor for id "0" on the Swing event thread. If no
	 * tariff has that id, the form shows the default values.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					EditarCosto frame = new EditarCosto("0");
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
