/*
 * Edits one existing user record in a Swing window. The constructor reads that user's row by id
 * into string fields before initUI builds the form, because initUI fills its widgets from those
 * fields. It also reads the active profiles and the active authorizers. The save button checks
 * that no other active user already has the same name or employee number. Only then does
 * ActualizarPlatillo turn the chosen profile and authorizer back into ids and write a single
 * UPDATE. Authorizer options are strings of the form "name   -id", and obtenid pulls the id back
 * out of whichever one is selected.
 */
package RalreVio;

import com.mysql.jdbc.PreparedStatement;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

import visor.DbConnection;

@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
public class GUI_EditarUsuario extends JFrame {
	
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField txtnombre;
	// Holds the placeholder "Selecciona.." followed by each active profile description, in query
	// order; it is filled inside initUI.
	JComboBox cbperfil;
	JCheckBox chckbxResetearContrasea;
	JCheckBox chckbxAutorizador;
	// Holds one "name   -id" entry per active authorizer, then the user's current authorizer, then
	// "Selecciona..".
	JComboBox jcautoriza;
	ImageIcon LogoCliente;
	Icon IconoLogoCliente;

	// FIdPlatillo is the id_usuario to edit. It is parsed outside the try block, so an empty or
	// non-numeric value throws NumberFormatException before any query runs or any widget is built.
	public GUI_EditarUsuario(String FIdPlatillo) {
		setResizable(false);
		// Kept so that the duplicate check can exclude this user and the UPDATE can target this
		// row.
		IIdPlatillo=Integer.parseInt(FIdPlatillo);

try{
		DbConnection conexion2 = new DbConnection();
		// The join on IdPerfil returns the profile's description next to the user's own columns,
		// and cbperfil is later preselected with that description.
		String consulta_="select nombre, id_puesto, NoEmp, DescPerfil,autorizador,personaAutoriza,correo from usuario, perfiles WHERE usuario.IdPerfil=perfiles.IdPerfil and id_usuario="+FIdPlatillo;
		System.out.println(consulta_);
		// The cast succeeds only when the connection comes from the MySQL driver whose
		// PreparedStatement class is imported; any other driver gives a ClassCastException.
		PreparedStatement pstm_ = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta_);
		ResultSet rs_ = pstm_.executeQuery();
		// If several rows match, the last one wins. If none match, every field keeps its initial
		// text "null", and that text then appears in the form.
		while (rs_.next()) {
			DescPlatillo=rs_.getString(1);
			perfil=rs_.getString(2);
			NoEmp=rs_.getString(3);
			DescPErfil=rs_.getString(4);
			autorizador=rs_.getString(5);
			personaautoriza=rs_.getString(6);
			correo=rs_.getString(7);
		}
		rs_.close();
		conexion2.desconectar();
	}catch(Exception ex)
	{
		ex.printStackTrace();
	}
		// Must come after the query, since initUI copies DescPlatillo, NoEmp, DescPErfil,
		// autorizador, personaautoriza and correo into the widgets.
		this.initUI();
	}
	// Passed by main as the user id.
	static String nom = "";
	// Builds the nested panels and every widget, loads the profile and authorizer lists from the
	// database, preselects the loaded values and wires the save and cancel handlers.
	private void initUI() {

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));

		setSize(420, 579);
		setLocationRelativeTo(null);

		contentPane = new JPanel();
		contentPane.setBackground(Color.DARK_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(gl_contentPane.createParallelGroup(Alignment.LEADING).addComponent(panel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		gl_contentPane
				.setVerticalGroup(gl_contentPane.createParallelGroup(Alignment.LEADING).addGroup(gl_contentPane
						.createSequentialGroup()
						.addComponent(panel, GroupLayout.DEFAULT_SIZE, 529, Short.MAX_VALUE).addContainerGap()));

		JPanel panel_1 = new JPanel();
		panel_1.setBackground(new Color(255, 165, 0));
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(gl_panel.createParallelGroup(Alignment.LEADING).addGroup(gl_panel
				.createSequentialGroup().addContainerGap()
				.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, 384, Short.MAX_VALUE).addContainerGap()));
		gl_panel.setVerticalGroup(gl_panel.createParallelGroup(Alignment.LEADING).addGroup(
				gl_panel.createSequentialGroup().addContainerGap()
						.addComponent(panel_1, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)));
		
		JLabel lblAgregarPlatillo = new JLabel("Modificar Usuario");
		lblAgregarPlatillo.setForeground(Color.DARK_GRAY);
		lblAgregarPlatillo.setFont(new Font("Segoe UI", Font.BOLD, 19));
		
		JLabel lblNewLabel = new JLabel("Nombre");
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		txtnombre = new JTextField(DescPlatillo);
		txtnombre.addKeyListener(new KeyAdapter() {
			// Runs only for typed characters. Digits, ASCII letters, space, period and the ten
			// accented vowels á é í ó ú Á É Í Ó Ú pass through; e.consume() drops any other
			// character, such as a comma.
			public void keyTyped(KeyEvent e) {
				char car = e.getKeyChar();
				if ((car < '0' || car > '9') && (car != '.') && (car != ' ') && (car != 'á')  && (car != 'é') && (car != 'í') && (car != 'ó') && (car != 'ú')  && (car != 'Á')  && (car != 'É') && (car != 'Í') && (car != 'Ó') && (car != 'Ú') && (car < 'a' || car > 'z') && (car < 'A'
						|| car > 'Z')) {
					e.consume();
				}
			}
		});
		txtnombre.setBackground(Color.WHITE);
		txtnombre.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtnombre.setColumns(10);
		
		JLabel lblCosto = new JLabel("Privilegio");
		lblCosto.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		JButton btnNewButton = new JButton();
		btnNewButton.setToolTipText("Cancelar modificación");
		btnNewButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		btnNewButton.setIcon(new ImageIcon(getClass().getResource("/Eliminar.png")));
		
		JButton btnNewButton_1 = new JButton();
		btnNewButton_1.setToolTipText("Modificar registro");
		btnNewButton_1.addActionListener(new ActionListener() {
			// Reads fresh values from the fields each time, so edits made after the window opened
			// are what get validated and saved.
			public void actionPerformed(ActionEvent arg0) {
				String NoEmp=textFieldNoEmp.getText().trim();
				String nombre=txtnombre.getText().trim();
				String perfil=(String) cbperfil.getSelectedItem();
				// The placeholder "Selecciona.." counts as no profile chosen, just like an empty
				// name or employee number.
				if(nombre.equals("")||perfil.equals("Selecciona..")||NoEmp.equals(""))
				{
					JOptionPane.showMessageDialog(null, "Faltan datos por agregar.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					String SQLResEmp="";
					// Looks for any other active user (Estatus=1) with the same name or the same
					// NoEmp. For example, editing id 5 with NoEmp "120" while active user 7 also
					// has "120" returns user 7's name, and the error dialog is shown.
					String query_ ="SELECT nombre FROM usuario WHERE Estatus=1 and id_usuario!="+IIdPlatillo+" and (nombre=? OR NoEmp=?) ";
					System.out.println(query_);
					DbConnection conexion = new DbConnection();
					
					try {
						PreparedStatement pstm = (PreparedStatement) conexion.getConnection().prepareStatement(query_);
						pstm.setString(1, nombre);
						pstm.setString(2, NoEmp);
						ResultSet rs = pstm.executeQuery();
						// Only whether any row exists matters; the loop simply leaves the last
						// name found.
						if (rs.next()) {
							do {
								SQLResEmp = rs.getString(1);
							} while (rs.next());
						}
						rs.close();
						conexion.desconectar();
					} catch (SQLException se) {
						se.printStackTrace();
					}
					
					// An empty result means no conflict. An SQLException in the check above also
					// leaves it empty, so the update is then attempted.
					if(SQLResEmp.equals(""))
					{
						try {
							// Checked exceptions from the update are printed only; the window
							// stays open with no message.
							ActualizarPlatillo(nombre,perfil,NoEmp);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (SQLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					else
					{
						JOptionPane.showMessageDialog(null, "El Número o Nombre del Usuario ya fue registrado anteriormente.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		btnNewButton_1.setIcon(new ImageIcon(getClass().getResource("/guardarregistro.png")));
		
		cbperfil = new JComboBox();
		cbperfil.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter repeats the empty-field check here, then doClick runs the full save
				// handler, which validates again and performs the duplicate check.
				if(e.getKeyCode()==KeyEvent.VK_ENTER)
				{
					String NoEmp=textFieldNoEmp.getText().trim();
					String nombre=txtnombre.getText().trim();
					String perfil=(String) cbperfil.getSelectedItem();
					if(nombre.equals("")||perfil.equals("Selecciona..")||NoEmp.equals(""))
					{
						JOptionPane.showMessageDialog(null, "Faltan datos por agregar.", "Ventana de Error", JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						btnNewButton_1.doClick();
					}
				}
			}

		});
		// Maps the loaded id_puesto to a profile name: "6" becomes Administrador and "3" becomes
		// Almacen. ActualizarPlatillo applies the reverse mapping when saving.
		if(perfil.equals("6"))
		{
			perfil="Administrador";
		}
		else if(perfil.equals("3"))
		{
			perfil="Almacen";
		}
		cbperfil.setFont(new Font("Tahoma", Font.PLAIN, 13));
		String query_ ="Select DescPerfil from perfiles where EstatusPerfil=1";
		DbConnection conexion = new DbConnection();
		
		try {
			PreparedStatement pstm = (PreparedStatement) conexion.getConnection().prepareStatement(query_);
			ResultSet rs = pstm.executeQuery();
			// The placeholder is added only when at least one active profile exists, so with no
			// rows the combo stays empty.
			if (rs.next()) {
				cbperfil.addItem("Selecciona..");
				do {
					cbperfil.addItem(rs.getString(1));
				} while (rs.next());
			}
			rs.close();
			conexion.desconectar();
		} catch (SQLException se) {
			se.printStackTrace();
		}
		// The loaded description is selected only if it is among the active profiles. A
		// non-editable JComboBox ignores an unknown item, leaving the first entry, "Selecciona..",
		// selected.
		cbperfil.setSelectedItem(DescPErfil);
		
		chckbxResetearContrasea = new JCheckBox("Resetear Contraseña");
		chckbxResetearContrasea.setFont(new Font("Tahoma", Font.PLAIN, 15));
		chckbxResetearContrasea.setBackground(new Color(255, 165, 0));
		
		JLabel lblNoEmpleado = new JLabel("No. Empleado");
		lblNoEmpleado.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		textFieldNoEmp = new JTextField(NoEmp);
		textFieldNoEmp.setFont(new Font("Segoe UI", Font.BOLD, 18));
		textFieldNoEmp.setColumns(10);
		textFieldNoEmp.setBackground(Color.WHITE);
		
		chckbxAutorizador = new JCheckBox("Autorizador");
		chckbxAutorizador.setFont(new Font("Tahoma", Font.PLAIN, 15));
		chckbxAutorizador.setBackground(new Color(255, 165, 0));
		// Ticked only when the stored flag is exactly "1"; null, "0" or any other value leaves it
		// unticked.
		if(autorizador!=null && !autorizador.equals("0") && autorizador.equals("1"))
		{
			chckbxAutorizador.setSelected(true);
		}
		
		String nombrs="";
		// Rebuilds the current authorizer's option in the same "name -id" form used for the list
		// below, so obtenid can parse it. The result is empty when that id is not an active user.
		try{
			DbConnection conexion2 = new DbConnection();
			String consulta_="select nombre from usuario WHERE Estatus=1 and usuario.id_usuario=?";
			System.out.println(consulta_);
			PreparedStatement pstm_ = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta_);
			pstm_.setString(1, personaautoriza);
			ResultSet rs_ = pstm_.executeQuery();
			while (rs_.next()) {
				nombrs=rs_.getString(1);
			}
			if(nombrs!= null && !nombrs.equals(""))
			{
				nombrs=nombrs+"                  -"+personaautoriza;
			}
			else
			{
				nombrs="";
			}
			rs_.close();
			conexion2.desconectar();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		jcautoriza = new JComboBox();
		// An array-based model selects its first element, so the current authorizer (or an empty
		// string) starts selected. insertItemAt does not change the selection.
		jcautoriza.setModel(new DefaultComboBoxModel(new String[] {nombrs, "Selecciona.."}));
		try{
			DbConnection conexion2 = new DbConnection();
			String consulta_="select nombre,id_usuario from usuario WHERE usuario.autorizador=1 and Estatus=1";
			System.out.println(consulta_);
			PreparedStatement pstm_ = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta_);
			ResultSet rs_ = pstm_.executeQuery();
			String nom="";
			int i=0;
			while (rs_.next()) {
				nom=rs_.getString(1)+"                     -"+rs_.getString(2);
				// Inserting at increasing indexes puts the authorizers ahead of the two initial
				// entries, in query order. For example, with authorizers A (4) and B (9) and
				// current A, the items are "A -4", "B -9", "A -4", "Selecciona..", and the third
				// one is selected.
				jcautoriza.insertItemAt(nom, i);
				i++;
			}
			rs_.close();
			conexion2.desconectar();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		jcautoriza.setFont(new Font("Tahoma", Font.PLAIN, 13));
		
		JLabel lblResponsableAutoriza = new JLabel("Responsable autoriza");
		lblResponsableAutoriza.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		JLabel lblCorreo = new JLabel("Correo");
		lblCorreo.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		
		txtcorreo = new JTextField();
		
		txtcorreo.setText(correo);
		txtcorreo.setFont(new Font("Segoe UI", Font.BOLD, 18));
		txtcorreo.setColumns(10);
		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		gl_panel_1.setHorizontalGroup(
			gl_panel_1.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
						.addComponent(lblAgregarPlatillo)
						.addGroup(gl_panel_1.createSequentialGroup()
							.addGap(10)
							.addGroup(gl_panel_1.createParallelGroup(Alignment.TRAILING)
								.addGroup(gl_panel_1.createSequentialGroup()
									.addComponent(btnNewButton_1)
									.addGap(18)
									.addComponent(btnNewButton))
								.addGroup(gl_panel_1.createSequentialGroup()
									.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
										.addComponent(chckbxAutorizador, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
										.addComponent(chckbxResetearContrasea))
									.addGap(191))))
						.addGroup(gl_panel_1.createSequentialGroup()
							.addGap(10)
							.addComponent(lblNoEmpleado, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
						.addComponent(lblNewLabel)
						.addComponent(textFieldNoEmp, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE)
						.addComponent(cbperfil, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblCosto, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
						.addComponent(txtnombre, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE)
						.addComponent(jcautoriza, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblResponsableAutoriza, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblCorreo)
						.addComponent(txtcorreo, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(10, Short.MAX_VALUE))
		);
		gl_panel_1.setVerticalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addComponent(lblAgregarPlatillo)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblNoEmpleado, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(textFieldNoEmp, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblNewLabel)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(txtnombre, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblCosto, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cbperfil, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblResponsableAutoriza, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jcautoriza, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblCorreo)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtcorreo, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
					.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_panel_1.createSequentialGroup()
							.addGap(63)
							.addGroup(gl_panel_1.createParallelGroup(Alignment.TRAILING)
								.addComponent(btnNewButton)
								.addComponent(btnNewButton_1)))
						.addGroup(gl_panel_1.createSequentialGroup()
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(chckbxAutorizador, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(chckbxResetearContrasea)))
					.addContainerGap())
		);
		panel_1.setLayout(gl_panel_1);
		panel.setLayout(gl_panel);
		contentPane.setLayout(gl_contentPane);
	}

	File selectedFile = new File("ImagesPlatillos\\DefaultPlatillo.PNG");
	File archi=null;
	// These initializers run before the constructor body, so the query values assigned there are
	// not overwritten. Each field holds the text "null" until then.
	private String DescPlatillo="null";
	private String correo="null";
	private String perfil="null";
	private String NoEmp="null";
	private String DescPErfil="null";
	private String autorizador="null";
	private String personaautoriza="null";
	private int IIdPlatillo=0;
	// sCostoPlatillo arrives as the selected profile description and is turned into the id_puesto
	// value. The IdPerfil column is looked up separately from the same selection. The SQLException
	// from that lookup, and any driver errors, propagate to the save handler, which prints them.
	private void ActualizarPlatillo(String sDescPlatillo,
			String sCostoPlatillo,String sNoEmp) throws ClassNotFoundException, InstantiationException,
			IllegalAccessException, SQLException, IOException {
	
		DbConnection cn = new DbConnection();
		
		boolean resetea=chckbxResetearContrasea.isSelected();
		String sql="";
		// Ticking the reset box appends a clause that sets Contrasena to the MD5 hash of a fixed
		// literal.
		if(resetea)
			sql=", Contrasena=MD5('gemalto')";
		
		boolean autori=chckbxAutorizador.isSelected();
		// The autorizador clause is always appended, so saving writes 1 or 0 from the checkbox
		// every time.
		String sql2="";
		if(autori)
			sql2=", autorizador=1";
		else
			sql2=", autorizador=0";
		
		// Administrador gives "6", Almacen gives "3", and any other description gives "0". For
		// example, selecting Almacen stores id_puesto "3".
		if(sCostoPlatillo.equals("Administrador")||sCostoPlatillo=="Administrador")
		{
			sCostoPlatillo="6";
		}
		else if(sCostoPlatillo.equals("Almacen")||sCostoPlatillo=="Almacen")
		{
			sCostoPlatillo="3";
		}
		else
		{
			sCostoPlatillo="0";
		}
		
		String perfil=(String) cbperfil.getSelectedItem();
		String cautorza=(String) jcautoriza.getSelectedItem();
		String id_emp="0";
		// Null, empty or the placeholder selection stores "0". A selection such as "Ana    -12"
		// stores "12" via obtenid.
		if(cautorza!=null && !cautorza.equals("Selecciona..") && !cautorza.equals(""))
		{
			id_emp=obtenid(cautorza);
		}
		else
		{
			id_emp="0";
		}
		
		String SQLNoEmp="";
		String query_="Select IdPerfil from perfiles where DescPerfil=?";
		System.out.println("Query: "+query_);
		DbConnection conexion = new DbConnection();
		PreparedStatement pstm = (PreparedStatement) conexion.getConnection().prepareStatement(query_);
		pstm.setString(1, perfil);
		ResultSet rs = pstm.executeQuery();
		// If no profile has this description, SQLNoEmp stays "" and that empty value is written to
		// IdPerfil.
		if (rs.next()) {
			do {
				SQLNoEmp = rs.getString(1);
			} while (rs.next());
		}
		rs.close();
		conexion.desconectar();
		
			try {
				// The six placeholders must stay in the order of the setString calls below. The
				// optional password and autorizador clauses are spliced in before the WHERE
				// clause, which targets the id loaded in the constructor.
				String query = "UPDATE usuario SET correo=?, nombre=?, id_puesto=?,personaAutoriza=? , NoEmp=?, IdPerfil=?"+sql+sql2+" WHERE id_usuario="+IIdPlatillo;
				System.out.println(query);
				pstm = (PreparedStatement) cn.getConnection().prepareStatement(query);
				pstm.setString(1, txtcorreo.getText().trim());
				pstm.setString(2, sDescPlatillo);
				pstm.setString(3, sCostoPlatillo);
				pstm.setString(4, id_emp);
				pstm.setString(5, sNoEmp);
				pstm.setString(6, SQLNoEmp);
				pstm.executeUpdate(); 
			}catch(SQLException ex){
					System.out.println(ex);
					System.out.println("Base de Datos no funciona");
					JOptionPane.showMessageDialog(null, "No se pudieron modificar los datos del usuario. " + ex, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
					return;
				} finally {
					cn.desconectar();
				}
			
			// Reached only after a successful executeUpdate. It confirms, creates a CheckBoxTest
			// and closes this window.
			JOptionPane.showMessageDialog(null, "Los datos del usuario se han modificado correctamente.", "Ventana de Información", JOptionPane.INFORMATION_MESSAGE);
			new CheckBoxTest();
			this.dispose();
		
	}

	// Devuelve el id que sigue al guion en las opciones "nombre -id"
	public String obtenid(String opcion)
	{
		String id=null;
		// Tokens are consumed in pairs: each pass skips one token and keeps the next. So "Ana
		// -12" yields "12". The input must split into an even number of dash-separated tokens; a
		// name containing a dash, or no dash at all, makes the second nextToken throw
		// NoSuchElementException.
		StringTokenizer st = new StringTokenizer(opcion,"-");
		while(st.hasMoreTokens()){
				st.nextToken();
		 		id=st.nextToken();
			   }
		return id;
	}
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event thread, passing nom as the user id; any
		// exception is printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GUI_EditarUsuario frame = new GUI_EditarUsuario(nom);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	// Declared here but assigned in initUI and read by both the save and Enter handlers; field
	// order has no effect in Java.
	private JTextField textFieldNoEmp;
	private JTextField txtcorreo;
}
