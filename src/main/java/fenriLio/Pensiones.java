/*
 * Lets an operator register vehicle pensions, list the active ones with a payment status, and
 * delete, pay, reprint or edit a selected one. The table data comes from TABLE_MODEL, whose
 * constructor queries the active rows of pensiones. After every change, showJtable builds a fresh
 * model and sorter, and filtrar applies a case-insensitive search to the current sorter. Saving
 * and paying both write to pensiones, log a row in entradas, add the charged amount to the cash
 * register row of to_cierre_caja and then print a ticket through Ticket. The button handlers read
 * the selected row by column index, so they depend on the column order that TABLE_MODEL sets up,
 * while static fields of AccesoLogin gate some actions and supply the user stored on each record.
 */
package fenriLio;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.PatternSyntaxException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXDatePicker;

import visor.DbConnection;

public class Pensiones extends JFrame {

	private JPanel contentPane;
	private JTextField txtplaca;
	private JTextField txtmodelo;
	private JTextField txtnombre;
	private JTextField txttel;
	JComboBox cbmarca;
	/**
	 * Index 0 is the "Selecciona.." placeholder, which saving rejects; cargar_conceptos appends
	 * the real items as "nombre-costo".
	 */
	JComboBox cbtipopension;
	/**
	 * Replaced on every showJtable call, so it only ever holds the most recent query result.
	 */
	TABLE_MODEL modeloTabla;
	/**
	 * Scratch buffer that TABLE_MODEL refills for each result row; reusing it works because addRow
	 * builds a new row vector from the array it is given.
	 */
	Object[] rowValues = null;
	/**
	 * Recreated together with each model; filtrar installs its filter on whichever sorter is
	 * current.
	 */
	private TableRowSorter<TableModel> sorter;
	private JTextField txtbuscar;
	private JTable tablepension;

	/**
	 * Read-only snapshot of the active pensions, loaded from the database when it is constructed.
	 */
	class TABLE_MODEL extends DefaultTableModel {
		private static final long serialVersionUID = 1L;

		/**
		 * Keeping every cell read-only means the values that the buttons read are exactly the ones
		 * the query loaded.
		 */
		public boolean isCellEditable(int row, int column) {
			// all cells false
			return false;
		}

		/**
		 * This column order is the index contract for the handlers: 0 id, 1 plate, 2 make, 3
		 * model, 4 name, 5 phone, 6 amount, 7 due date, 8 status, 9 second plate.
		 */
		public TABLE_MODEL() {
			addColumn("ID");
			addColumn("PLACA");
			addColumn("MARCA");
			addColumn("MODELO");
			addColumn("NOMBRE");
			addColumn("TELEFONO");
			addColumn("MONTO");
			addColumn("FECHA VENCE");
			addColumn("STATUS");
			addColumn("PLACA 2");

			System.out.println("table");
			rowValues = new Object[10];
			// Only rows with estatus=1 are listed. diastotal is MySQL's TIMESTAMPDIFF in whole
			// days from now until the due date, truncated, so it is negative once the due date has
			// passed.
			String consulta = "SELECT id_pension,placa,marca,modelo,nombre,telefono,fecha_vence, TIMESTAMPDIFF(day,now(),fecha_vence) as diastotal,monto,placa2 from pensiones where estatus=1";

			try {
				DbConnection conexion2 = new DbConnection();
				PreparedStatement pstm = conexion2.getConnection()
						.prepareStatement(consulta);
				ResultSet rs = pstm.executeQuery();
				while (rs.next()) {

					// Values are read by column name, so the SELECT order does not matter; monto
					// is selected near the end but still lands at index 6.
					rowValues[0] = rs.getString("id_pension");
					rowValues[1] = rs.getString("placa");
					rowValues[2] = rs.getString("marca");
					rowValues[3] = rs.getString("modelo");
					rowValues[4] = rs.getString("nombre");
					rowValues[5] = rs.getString("telefono");
					rowValues[6] = rs.getString("monto");
					rowValues[7] = rs.getString("fecha_vence");

					// For example, 5 days left gives PAGADO, 3 or 0 days give RENOVAR, and -1
					// gives RETRASADO. A NULL due date makes getInt return 0, which gives RENOVAR.
					if (rs.getInt("diastotal") > 3)
						rowValues[8] = "PAGADO";
					else if (rs.getInt("diastotal") >= 0
							&& rs.getInt("diastotal") <= 3)
						rowValues[8] = "RENOVAR";
					else
						rowValues[8] = "RETRASADO";
					
					rowValues[9] = rs.getString("placa2");
										
					addRow(rowValues);
				}
				rs.close();
				conexion2.desconectar();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Pensiones frame = new Pensiones();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Pensiones() {
		setResizable(false);
		setTitle("Registro de Pensiones");
		// Closing disposes only this window, so the rest of the application keeps running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 917, 527);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		// The content pane's GroupLayout only stretches the panel to fill the frame; the controls
		// inside the panel are placed with absolute bounds, because its layout is set to null
		// further down.
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(gl_contentPane
				.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(panel,
						GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE));
		gl_contentPane.setVerticalGroup(gl_contentPane
				.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(panel,
						GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 251,
						Short.MAX_VALUE));

		JLabel lblNewLabel = new JLabel("Placa:");
		lblNewLabel.setBounds(10, 14, 44, 14);

		txtplaca = new JTextField();
		txtplaca.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtplaca.setBounds(62, 11, 146, 24);
		txtplaca.setColumns(10);

		JLabel lblMarca = new JLabel("Marca:");
		lblMarca.setBounds(463, 17, 38, 14);

		cbmarca = new JComboBox();
		cbmarca.setFont(new Font("Tahoma", Font.PLAIN, 14));
		cbmarca.setBounds(502, 11, 195, 24);
		// After a successful save the selection goes back to index 0, the placeholder.
		cbmarca.setModel(new DefaultComboBoxModel(new String[] {
				"Selecciona..", "AUDI", "DOGDE", "FAW", "FORD",
				"GENERAL MOTORS", "HONDA", "HYUNDAY", "JEEP", "LINCON",
				"MAZDA", "NISSAN", "RENAULT", "SEAT", "TOYOTA", "VOLKSWAGEN",
				"VOLVO", "VMW", "OTRO" }));

		txtmodelo = new JTextField();
		txtmodelo.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtmodelo.setBounds(62, 42, 146, 24);
		txtmodelo.setColumns(10);

		JLabel lblModelo = new JLabel("Modelo:");
		lblModelo.setBounds(10, 42, 44, 14);

		JLabel lblNombre = new JLabel("Nombre:");
		lblNombre.setBounds(214, 42, 55, 14);

		txtnombre = new JTextField();
		txtnombre.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtnombre.setBounds(270, 42, 190, 24);
		txtnombre.setColumns(10);

		txttel = new JTextField();
		txttel.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txttel.setBounds(62, 73, 144, 24);
		txttel.setColumns(10);

		JLabel lblTelfono = new JLabel("Teléfono:");
		lblTelfono.setBounds(10, 76, 55, 14);

		JButton btnGuardar = new JButton("");
		btnGuardar.setIcon(new ImageIcon(getClass()
				.getResource("/Save.png")));
		btnGuardar.setBounds(728, 14, 83, 53);
		btnGuardar.addActionListener(new ActionListener() {
			// Checks run in order and stop at the first missing field, which gets an error message
			// and, except for the date, the focus. The plate is trimmed, so a plate made only of
			// spaces counts as missing.
			public void actionPerformed(ActionEvent evt) {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				if (txtplaca.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(null,
							"Falta agregar la placa del vehiculo.", "Mensaje",
							JOptionPane.ERROR_MESSAGE);
					txtplaca.requestFocus();
				} else if (cbmarca.getSelectedItem().toString()
						.equals("Selecciona..")) {
					JOptionPane.showMessageDialog(null,
							"Falta agregar la marca del vehiculo.", "Mensaje",
							JOptionPane.ERROR_MESSAGE);
					cbmarca.requestFocus();
				} else if (txtmodelo.getText().equals("")) {
					JOptionPane.showMessageDialog(null,
							"Falta agregar el modelo del vehiculo.", "Mensaje",
							JOptionPane.ERROR_MESSAGE);
					txtmodelo.requestFocus();
				} else if (cbtipopension.getSelectedItem().toString()
						.equals("Selecciona..")) {
					JOptionPane.showMessageDialog(null,
							"Falta agregar el tipo de pension.", "Mensaje",
							JOptionPane.ERROR_MESSAGE);
					cbtipopension.requestFocus();
				} else if (txtfecha.getDate() == null)					
				{
					JOptionPane.showMessageDialog(null,
							"Falta seleccionar la fecha de vencimiento.", "Mensaje",
							JOptionPane.ERROR_MESSAGE);
				} else {
					// This is a duplicate check by plate among active pensions only. valida stays
					// "" when no row matches; when the query throws, nothing is saved.
					String consulta1 = "SELECT * from pensiones where placa=? and estatus=1";
					String valida = "";
					// A single connection serves both the duplicate check and the inserts. Each
					// exit path disconnects: both catch blocks do so before returning, and the
					// normal path does so at the end of this branch.
					DbConnection conexion2 = new DbConnection();

					try {

						PreparedStatement pstm = conexion2
								.getConnection().prepareStatement(consulta1);
						pstm.setString(1, txtplaca.getText().trim());
						ResultSet rs = pstm.executeQuery();
						// Only the last row's first column is kept, but any match at all makes
						// valida non-empty, and that is what counts as a duplicate.
						while (rs.next()) {
							valida = rs.getString(1);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						JOptionPane.showMessageDialog(null, "No se pudo registrar el vehiculo. " + ex, "Mensaje", JOptionPane.ERROR_MESSAGE);
						conexion2.desconectar();
						return;
					}
					if (valida.equals("")) {
						Date fechavence = new Date();

						fechavence = sumarmesFecha();

						DateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						System.out.println("Fecha: "
								+ dateFormat.format(fechavence));
						
						// The stored due date is the date picked in txtfecha, formatted as
						// yyyy-MM-dd.
						String fechavenceseleccion=df.format(txtfecha.getDate()).toString();

						try {
							// The cost stays a string and is bound as-is for monto, for the
							// entradas columns and for the cash register; nothing here parses it
							// as a number.
							String costopension = obtencosto(cbtipopension
									.getSelectedItem().toString());

							// fecha_registro and fecha_pago are set by the database's now(), and
							// estatus 1 makes the new row show up in the reloaded table.
							PreparedStatement pstm = conexion2
									.getConnection()
									.prepareStatement(
											"INSERT INTO pensiones(placa,marca,modelo,nombre,telefono,fecha_registro,fecha_pago,fecha_vence,nombre_usuario,estatus,monto,placa2)"
													+ " VALUES(?,?,?,?,?,now(),now(),?,?,1,?,?)");
							pstm.setString(1, txtplaca.getText().trim());
							pstm.setString(2, cbmarca.getSelectedItem().toString().trim());
							pstm.setString(3, txtmodelo.getText().trim());
							pstm.setString(4, txtnombre.getText().trim());
							pstm.setString(5, txttel.getText().trim());
							pstm.setString(6, fechavenceseleccion);
							pstm.setString(7, String.valueOf(AccesoLogin.x_nombre));
							pstm.setString(8, costopension);
							// The second plate is optional; a blank field is stored as an empty
							// string.
							pstm.setString(9, txtplaca2.getText().trim());
							pstm.executeUpdate();

							// This logs the charge as a pension entry with fixed literal values
							// for the barcode, status, folio and car type. monto and costo_pension
							// both receive the cost, id_usuario receives the user name and
							// idusuario the user id.
							pstm = conexion2
									.getConnection()
									.prepareStatement(
											"INSERT INTO entradas(fecha,fecha_entrada,fecha_salida,placas,id_usuario,marca,modelo,codigo_barras,Estatus,folio,tipo_auto,monto,pension,costo_pension,idusuario)"
													+ " VALUES(CURDATE(),now(),now(),?,?,?,?,'',1,'0','',?,'SI',?,?)");
							pstm.setString(1, txtplaca.getText().trim());
							pstm.setString(2, String.valueOf(AccesoLogin.x_nombre));
							pstm.setString(3, cbmarca.getSelectedItem().toString().trim());
							pstm.setString(4, txtmodelo.getText().trim());
							pstm.setString(5, costopension);
							pstm.setString(6, costopension);
							pstm.setString(7, String.valueOf(AccesoLogin.x_iduser));
							pstm.executeUpdate();
							
							// INGRESAR AL FONDO DE LA CAJA
				            pstm = conexion2.getConnection().prepareStatement("update to_cierre_caja set efectivo=(efectivo+?) where id_cierre_caja ='1'");
							// Only the register row whose id is '1' is updated; the cost string is
							// added to efectivo by the database.
							pstm.setString(1, costopension);
							pstm.executeUpdate();
							// Suma 1 al contador de ventas
				            pstm = conexion2.getConnection().prepareStatement("update to_cierre_caja set no_ventas=(no_ventas+1) where id_cierre_caja ='1'");
							pstm.executeUpdate();

							// The ticket is printed only after all four statements have run, and
							// it shows the picked due date.
							Ticket pension2 = new Ticket();
							pension2.imprimirDocumentoPension(txtplaca.getText().trim(),
									cbmarca.getSelectedItem()
											.toString().trim(),
											txtmodelo.getText().trim(),
									AccesoLogin.x_nombre, costopension+"", fechavenceseleccion, txtnombre.getText().trim());					

						} catch (SQLException e) {

							// On a database error the form keeps its contents, so the operator can
							// retry without retyping.
							e.printStackTrace();
							JOptionPane.showMessageDialog(null, "No se pudo registrar el vehiculo. " + e, "Mensaje", JOptionPane.ERROR_MESSAGE);
							conexion2.desconectar();
							return;
						}
						// The pension type and the due date are kept, so several vehicles on the
						// same plan can be entered one after another.
						txtplaca.setText("");
						cbmarca.setSelectedIndex(0);
						txtmodelo.setText("");
						txtnombre.setText("");
						txttel.setText("");
						txtplaca2.setText("");
			
						// The reload shows the new row, but it also drops any active search
						// filter, because showJtable installs a new sorter.
						showJtable();
						JOptionPane.showMessageDialog(null,
								"Vehiculo registrado correctamente.", "Mensaje",
								JOptionPane.INFORMATION_MESSAGE);
						

					} else {
						// A plate that already has an active pension is rejected, and nothing is
						// written.
						JOptionPane.showMessageDialog(null,
								"Error el Vehiculo ya se encuentra registrado.",
								"Mensaje", JOptionPane.ERROR_MESSAGE);
					}
					conexion2.desconectar();
				}
			}

		});

		JLabel lblPensin = new JLabel("Pensión:");
		lblPensin.setBounds(214, 76, 55, 14);

		cbtipopension = new JComboBox();
		cbtipopension.setFont(new Font("Tahoma", Font.PLAIN, 14));
		cbtipopension.setBounds(270, 73, 190, 24);
		cbtipopension.setModel(new DefaultComboBoxModel(new String[] {
				"Selecciona..", }));

		txtbuscar = new JTextField();
		txtbuscar.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtbuscar.setBounds(115, 141, 177, 25);
		// Filtering on every key release keeps the table in step with both typing and deleting.
		txtbuscar.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				filtrar();
			}
		});
		txtbuscar.setColumns(10);

		JLabel lblBuscarCoincidencia = new JLabel("Buscar por coincidencia");
		lblBuscarCoincidencia.setBounds(0, 148, 144, 14);
		panel.setLayout(null);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(0, 171, 891, 296);
		panel.add(scrollPane);

		tablepension = new JTable();
		// The handlers read cells by column index through JTable, which uses view columns;
		// blocking column reordering keeps view indexes equal to model indexes.
		tablepension.getTableHeader().setReorderingAllowed(false);
		tablepension.setRowHeight(25);
		tablepension.setFont(new Font("Tahoma", Font.PLAIN, 14));
		scrollPane.setViewportView(tablepension);
		panel.add(lblNewLabel);
		panel.add(txtplaca);
		panel.add(lblMarca);
		panel.add(cbmarca);
		panel.add(lblModelo);
		panel.add(txtmodelo);
		panel.add(lblNombre);
		panel.add(txtnombre);
		panel.add(lblTelfono);
		panel.add(txttel);
		panel.add(lblPensin);
		panel.add(cbtipopension);
		panel.add(btnGuardar);
		panel.add(txtbuscar);
		panel.add(lblBuscarCoincidencia);

		JButton btnEliminar = new JButton("Eliminar");
		btnEliminar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int fila = -1;
				// getSelectedRow returns a view row, and JTable.getValueAt also takes view
				// indexes, so the row shown as selected is the one read even while sorting or a
				// filter is active.
				fila = tablepension.getSelectedRow();

				if (fila != -1) {
					String id_pension = tablepension.getValueAt(fila, 0)
							.toString();
					String placa = tablepension.getValueAt(fila, 1).toString();
					int response = JOptionPane.showConfirmDialog(null,
							"Desea eliminar el vehiculo con placa: " + placa
									+ "?", "Confirmación", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					if (response == JOptionPane.YES_OPTION) {

						DbConnection conexion2 = new DbConnection();
						try {
							// Deletion only sets estatus to 0. The row then drops out of the
							// table, and because the duplicate check also looks only at estatus=1,
							// the same plate can be registered again.
							PreparedStatement pstm = conexion2
									.getConnection()
									.prepareStatement(
											"update pensiones set estatus=0 where id_pension=?");
							pstm.setString(1, id_pension);
							pstm.executeUpdate();

						} catch (Exception ex) {
							ex.printStackTrace();
							JOptionPane.showMessageDialog(null, "No se pudo eliminar el vehiculo. " + ex, "Alerta", JOptionPane.ERROR_MESSAGE);
							conexion2.desconectar();
							return;
						}
						conexion2.desconectar();
						showJtable();
						JOptionPane.showMessageDialog(null,
								"Vehiculo eliminado correctamente", "Alerta",
								JOptionPane.ERROR_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(null,
							"Seleccione un vehiculo de la tabla", "Alerta",
							JOptionPane.ERROR_MESSAGE);
				}

			}
		});
		btnEliminar
				.setIcon(new ImageIcon(getClass().getResource("/cross.png")));
		btnEliminar.setBounds(788, 134, 103, 33);
		// The listener is attached in every case, but the button is put on the panel only for the
		// Administrador role.
		if (AccesoLogin.x_alta.equals("Administrador"))
			panel.add(btnEliminar);

		JButton btnPagar = new JButton("Pagar");
		btnPagar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// When the state is not ACTIVADO, this notice is shown and no payment happens,
				// because the row check below also requires ACTIVADO.
				if (!AccesoLogin.demo.equals("ACTIVADO")) {
					JOptionPane
							.showMessageDialog(
									null,
									"Esta versión no estan habilitadas todas las funciones favor de adquirir la licencia o renovar.",
									"Alerta", JOptionPane.INFORMATION_MESSAGE);
				}

				int fila = -1;
				fila = tablepension.getSelectedRow();

				if (fila != -1 && AccesoLogin.demo.equals("ACTIVADO")) {
					String id_pension = tablepension.getValueAt(fila, 0)
							.toString();
					String placa = tablepension.getValueAt(fila, 1).toString();
					String marca = tablepension.getValueAt(fila, 2).toString();
					String modelo = tablepension.getValueAt(fila, 3).toString();
					String persona = tablepension.getValueAt(fila, 4)
							.toString();
					String costopension = tablepension.getValueAt(fila, 6)
							.toString();
					String fecha_venceactual = tablepension
							.getValueAt(fila, 7).toString();
					String status = tablepension.getValueAt(fila, 8)
							.toString();

					// Only late rows or rows within 3 days of their due date can be paid; PAGADO
					// rows get the up-to-date message instead.
					if (status.equals("RETRASADO") || status.equals("RENOVAR")) {
						int response = JOptionPane.showConfirmDialog(null,
								"Desea realizar el pago del vehiculo con placa: "
										+ placa + "?", "Confirmación",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						if (response == JOptionPane.YES_OPTION) {

							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date fechanueva = null;
							try {
								// The due-date cell holds the database value as text. parse reads
								// only the leading yyyy-MM-dd part, so a trailing time part is
								// ignored; if parsing fails, the date stays null.
								fechanueva = formatter
										.parse(fecha_venceactual);
								System.out.println(fechanueva);
							} catch (ParseException e1) {

								e1.printStackTrace();
							}
							// The new due date is the old due date plus one month, not today plus
							// one month, so a late payment keeps the original cycle. A due date on
							// the 15th moves to the 15th of the next month.
							fechanueva = sumarmesFechapago(fechanueva);
							System.out.println(fechanueva);

							DateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							String fechavence_nueva = dateFormat
									.format(fechanueva);
							System.out.println("Fecha: "
									+ dateFormat.format(fechanueva));

							DbConnection conexion2 = new DbConnection();
							try {

								// fecha_pago records when the payment was made; fecha_vence gets
								// the extended date.
								PreparedStatement pstm = conexion2
										.getConnection()
										.prepareStatement(
												"update pensiones set fecha_pago=now(),fecha_vence=? where id_pension=?");
								pstm.setString(1, fechavence_nueva);
								pstm.setString(2, id_pension);
								pstm.executeUpdate();

								// The payment is logged in entradas as a pension entry and added to
								// the cash register, in the same way as a new registration.
								pstm = conexion2
										.getConnection()
										.prepareStatement(
												"INSERT INTO entradas(fecha,fecha_entrada,fecha_salida,placas,id_usuario,marca,modelo,codigo_barras,Estatus,folio,tipo_auto,monto,pension,costo_pension,idusuario)"
														+ " VALUES(CURDATE(),now(),now(),?,?,?,?,'',1,'0','',?,'SI',?,?)");
								pstm.setString(1, placa);
								pstm.setString(2, String.valueOf(AccesoLogin.x_nombre));
								pstm.setString(3, marca);
								pstm.setString(4, modelo);
								pstm.setString(5, costopension);
								pstm.setString(6, costopension);
								pstm.setString(7, String.valueOf(AccesoLogin.x_iduser));
								pstm.executeUpdate();
								// Unlike saving, a single statement both adds the cash and
								// increments no_ventas.
								pstm = conexion2.getConnection().prepareStatement("update to_cierre_caja set efectivo=(efectivo+?),no_ventas=(no_ventas+1) where id_cierre_caja ='1'");
								pstm.setString(1, costopension);
								pstm.executeUpdate();

							} catch (Exception ex) {
								ex.printStackTrace();
								JOptionPane.showMessageDialog(null, "No se pudo registrar el pago. " + ex, "Alerta", JOptionPane.ERROR_MESSAGE);
								conexion2.desconectar();
								return;
							}
							conexion2.desconectar();
							// The table is reloaded before printing, so the new due date is
							// already listed when the ticket comes out.
							showJtable();

							Ticket pension = new Ticket();
							pension.imprimirDocumentoPension(
									placa,
									marca,
									modelo,
									AccesoLogin.x_nombre, costopension+"",fechavence_nueva, persona);								
							JOptionPane.showMessageDialog(null,
									"Pago del vehiculo actualizado", "Alerta",
									JOptionPane.INFORMATION_MESSAGE);
						}
					} else
						JOptionPane.showMessageDialog(null,
								"Este vehiculo esta al corriente del pago.",
								"Alerta", JOptionPane.QUESTION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(null,
							"Seleccione un vehiculo de la tabla", "Alerta",
							JOptionPane.ERROR_MESSAGE);
				}

			}
		});
		btnPagar.setIcon(new ImageIcon(getClass()
				.getResource("/btn_Alta.gif")));
		btnPagar.setBounds(697, 134, 89, 33);
		panel.add(btnPagar);

		JLabel label = new JLabel("*");
		label.setFont(new Font("Tahoma", Font.PLAIN, 14));
		label.setForeground(Color.RED);
		label.setBounds(43, 15, 44, 14);
		panel.add(label);

		JLabel label_1 = new JLabel("*");
		label_1.setForeground(Color.RED);
		label_1.setFont(new Font("Tahoma", Font.PLAIN, 14));
		label_1.setBounds(51, 43, 44, 14);
		panel.add(label_1);

		JLabel label_2 = new JLabel("*");
		label_2.setForeground(Color.RED);
		label_2.setFont(new Font("Tahoma", Font.PLAIN, 14));
		label_2.setBounds(707, 16, 32, 14);
		panel.add(label_2);

		JLabel lblNotaLosCampos = new JLabel(
				"Nota: Los campos marcados con * son obligatorios.");
		lblNotaLosCampos.setForeground(Color.RED);
		lblNotaLosCampos.setBounds(10, 106, 340, 14);
		panel.add(lblNotaLosCampos);

		// The picker starts with no date, so the first save has to wait until a date is picked.
		// Its yyyy-MM-dd format matches the format the save handler writes.
		txtfecha = new JXDatePicker();
		txtfecha.getEditor().setFont(new Font("Tahoma", Font.PLAIN, 13));
		txtfecha.setFormats(new String[] { "yyyy-MM-dd" });
		txtfecha.setDate(null);
		txtfecha.setBounds(563, 42, 155, 25);
		panel.add(txtfecha);

		JLabel lblFechaVence = new JLabel("Fecha Vence:");
		lblFechaVence.setBounds(473, 48, 80, 14);
		panel.add(lblFechaVence);

		JButton btnReimprimir = new JButton("Reimprimir");
		btnReimprimir
				.setIcon(new ImageIcon(getClass()
						.getResource("/icono_impresora.png")));
		btnReimprimir.addActionListener(new ActionListener() {
			// Reprinting changes nothing in the database, and the ticket carries the row's current
			// due date, not an extended one.
			public void actionPerformed(ActionEvent arg0) {

				int fila = -1;
				fila = tablepension.getSelectedRow();

				if (fila != -1 && AccesoLogin.demo.equals("ACTIVADO")) {
					String id_pension = tablepension.getValueAt(fila, 0)
							.toString();
					String placa = tablepension.getValueAt(fila, 1).toString();
					String marca = tablepension.getValueAt(fila, 2).toString();
					String modelo = tablepension.getValueAt(fila, 3).toString();
					String persona = tablepension.getValueAt(fila, 4)
							.toString();
					String costopension = tablepension.getValueAt(fila, 6)
							.toString();
					String fecha_venceactual = tablepension
							.getValueAt(fila, 7).toString();
					String status = tablepension.getValueAt(fila, 8)
							.toString();

				

					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date fechanueva = null;
					try {
						fechanueva = formatter
								.parse(fecha_venceactual);
						System.out.println(fechanueva);
					} catch (ParseException e1) {

						e1.printStackTrace();
					}
					fechanueva = sumarmesFechapago(fechanueva);
					System.out.println(fechanueva);

					DateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					String fechavence_nueva = dateFormat
							.format(fechanueva);
					System.out.println("Fecha: "
							+ dateFormat.format(fechanueva));

					

							Ticket pension = new Ticket();
							pension.imprimirDocumentoPension(
									placa,
									marca,
									modelo,
									AccesoLogin.x_nombre, costopension+"",fecha_venceactual, persona);								
						
					
				} else {
					JOptionPane.showMessageDialog(null,
							"Seleccione un vehiculo de la tabla", "Alerta",
							JOptionPane.ERROR_MESSAGE);
				}

			}
		});
		btnReimprimir.setBounds(561, 134, 127, 32);
		panel.add(btnReimprimir);

		JButton btnEditar = new JButton("Editar");
		btnEditar
				.setIcon(new ImageIcon(getClass().getResource("/edit.png")));
		btnEditar.addActionListener(new ActionListener() {
			// Passes the selected row's text values, including the second plate from index 9, to a
			// separate EditarPension window.
			public void actionPerformed(ActionEvent arg0) {			
				int fila = -1;
				fila = tablepension.getSelectedRow();

				if (fila != -1 && AccesoLogin.demo.equals("ACTIVADO")) {
					String id_pension = tablepension.getValueAt(fila, 0)
							.toString();
					String placa = tablepension.getValueAt(fila, 1).toString();
					String marca = tablepension.getValueAt(fila, 2).toString();
					String modelo = tablepension.getValueAt(fila, 3).toString();
					String nombre = tablepension.getValueAt(fila, 4)
							.toString();
					String tel = tablepension.getValueAt(fila, 5)
							.toString();
					String monto = tablepension.getValueAt(fila, 6)
							.toString();
							String fecha = tablepension.getValueAt(fila, 7)
							.toString();
							String placa2 = tablepension.getValueAt(fila, 9)
							.toString();
					
					EditarPension edicion=new EditarPension(id_pension, placa, marca, modelo, nombre, tel, monto, fecha, placa2);
					edicion.setVisible(true);
				}
				else
				{
					JOptionPane.showMessageDialog(null,
							"Seleccione un vehiculo de la tabla", "Alerta",
							JOptionPane.ERROR_MESSAGE);
				}
				
			}
		});
		btnEditar.setBounds(463, 134, 89, 32);
		panel.add(btnEditar);
		
		JLabel lblPlaca = new JLabel("Placa 2:");
		lblPlaca.setBounds(218, 14, 51, 14);
		panel.add(lblPlaca);
		
		txtplaca2 = new JTextField();
		txtplaca2.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtplaca2.setColumns(10);
		txtplaca2.setBounds(270, 11, 186, 24);
		panel.add(txtplaca2);
		contentPane.setLayout(gl_contentPane);
		// A JFrame has no parent component, so this centers the frame on the screen.
		setLocationRelativeTo(getParent()); // CENTRAR FRAME
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("/checadorico.png")));
		// One renderer instance is installed for all Object cells, so it paints every column of
		// the table.
		FormatoTabla ft = new FormatoTabla(0);
		tablepension.setDefaultRenderer(Object.class, ft);
		// The combo items and the table are loaded only after every component exists, because both
		// methods use fields assigned above.
		cargar_conceptos();
		showJtable();
	}

	/**
	 * Returns today plus one calendar month, with the day clamped to the last day of a shorter
	 * target month.
	 */
	public Date sumarmesFecha() {

		Date fec = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fec);
		calendar.add(Calendar.MONTH, 1);

		return calendar.getTime();

	}

	/**
	 * fec must be non-null. Calendar clamps the day when the next month is shorter, so the 31st
	 * followed by a 30-day month gives the 30th.
	 */
	public Date sumarmesFechapago(Date fec) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fec);
		calendar.add(Calendar.MONTH, 1);

		return calendar.getTime();

	}

	/**
	 * Returns the text after the last '-' of a combo item, so a name may hold '-'. For example,
	 * "MENSUAL-500" returns "500" and "MEDIO-TIEMPO-300" returns "300".
	 */
	public String obtencosto(String valor) {
		String ids = valor;

		// A value with no '-' comes back whole, because split then returns a one-element array.
		String temp[] = ids.split("-");
		ids = temp[temp.length - 1];
		return ids;
	}
	private JTextField txtplaca2;
	/**
	 * Left package-private, unlike the other inputs; the save handler reads it.
	 */
	JXDatePicker txtfecha;

	/**
	 * Every call re-queries the database through a new TABLE_MODEL. Swapping the model and the
	 * sorter discards the current selection and any search filter until the next key release in
	 * txtbuscar.
	 */
	public void showJtable() {
		System.out.println("CARGA TABLA");
		modeloTabla = new TABLE_MODEL();
		modeloTabla.removeTableModelListener(tablepension);
		tablepension.setModel(modeloTabla);
		tablepension.clearSelection();
		tablepension.removeAll();
		// A TableRowSorter is bound to one model, so each new model needs its own sorter.
		sorter = new TableRowSorter<TableModel>(modeloTabla);
		tablepension.setRowSorter(sorter);
	}

	/**
	 * Appends one "nombre-costo" item for each active concept. obtencosto relies on this format to
	 * read the cost, and items are added rather than replaced, so calling this again would list
	 * each concept twice.
	 */
	private void cargar_conceptos() {
		String consulta = "SELECT * from tc_concepto_pensiones where estatus=1";
		try {
			DbConnection conexion2 = new DbConnection();
			PreparedStatement pstm = conexion2.getConnection()
					.prepareStatement(consulta);
			ResultSet rs = pstm.executeQuery();
			while (rs.next()) {

				cbtipopension.addItem(rs.getString("nombre") + "-"
						+ rs.getString("costo"));
			}
			rs.close();
			conexion2.desconectar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void filtrar() {
		RowFilter<TableModel, Object> rf = null;

		try {

			// The search matches model columns 1 to 4, which hold the plate, make, model and name.
			// The regex only has to occur somewhere in a cell, so "nis" matches "NISSAN". Empty
			// text matches every row, and because the text is used as a regex, "." matches any
			// character.
			rf = RowFilter.regexFilter("(?i)" + txtbuscar.getText(), 1, 2, 3, 4);
		} catch (PatternSyntaxException e) {
			// an invalid pattern leaves rf null, which shows all rows
		}
		sorter.setRowFilter(rf);
	}

	/**
	 * Highlights late pensions by painting red every cell whose text is RETRASADO, which in this
	 * table means the STATUS column.
	 */
	public class FormatoTabla extends DefaultTableCellRenderer {
		private int columna_patron;

		public FormatoTabla(int Colpatron) {

			columna_patron = Colpatron;

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean selected, boolean focused, int row,
				int column) {

			// The renderer object is reused for every cell, so the background is reset here;
			// otherwise the red would carry over to cells painted later.
			setBackground(Color.white);
			table.setForeground(Color.black);

			String valor = "";
			if (table.getValueAt(row, column) != null) {
				valor = (table.getValueAt(row, column)).toString();
			}

			if (valor.equals("RETRASADO")) {
				setBackground(Color.red);
			}

			// DefaultTableCellRenderer.setBackground also records the unselected background, which
			// this super call then applies to unselected cells, using the selection colour for
			// selected ones. That is why the colour is chosen before this call.
			super.getTableCellRendererComponent(table, value, selected,
					focused, row, column);

			return this;
		}
	}
}
