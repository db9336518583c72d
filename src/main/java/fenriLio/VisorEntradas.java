/*
 * Lists, in a sortable read-only table, the tickets whose fecha falls in the range chosen with two
 * date pickers. TABLE_MODEL is an inner class whose constructor runs the query, reading the
 * pickers of the enclosing frame, so building a model means running a fresh query. showJtable
 * builds one and installs it with a matching row sorter; the constructor calls it once with both
 * pickers on today, and Buscar calls it again for the chosen range.
 */
package fenriLio;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXDatePicker;

import visor.DbConnection;

/**
 * Visor de los tickets (entradas) de un rango de fechas, abiertos y cerrados.
 */
public class VisorEntradas extends JFrame {

	private JPanel contentPane;
	private JXDatePicker fechaini;
	private JXDatePicker fecha_fin;
	private JTable tableentradas;
	/**
	 * Replaced on every showJtable call; holds the rows currently on screen.
	 */
	TABLE_MODEL modeloTabla;

	/**
	 * Modelo de solo lectura con los tickets cuya fecha cae entre las dos fechas elegidas.
	 */
	class TABLE_MODEL extends DefaultTableModel {
		private static final long serialVersionUID = 1L;

		/**
		 * Returning false for every cell keeps a double click from editing ticket data.
		 */
		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public TABLE_MODEL() {
			addColumn("FOLIO");
			addColumn("PLACA");
			addColumn("MARCA");
			addColumn("MODELO");
			addColumn("ENTRADA");
			addColumn("SALIDA");
			addColumn("ESTANCIA");
			addColumn("MONTO");
			addColumn("ESTATUS");

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// Both bounds are inclusive, and the dates are passed as yyyy-MM-dd text for the
			// database to compare with fecha.
			String consulta = "SELECT folio,placas,marca,modelo,fecha_entrada,fecha_salida,tiempo_estancia,monto,Estatus from entradas where fecha>=? and fecha<=? order by fecha_entrada";
			try {
				DbConnection conexion2 = new DbConnection();
				PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta);
				// If a picker has been cleared, getDate gives null and format throws, and the
				// catch leaves a model with only the column headers.
				pstm.setString(1, df.format(fechaini.getDate()));
				pstm.setString(2, df.format(fecha_fin.getDate()));
				ResultSet rs = pstm.executeQuery();
				while (rs.next()) {
					addRow(new Object[] { rs.getString("folio"), rs.getString("placas"), rs.getString("marca"),
							rs.getString("modelo"), rs.getString("fecha_entrada"), rs.getString("fecha_salida"),
							rs.getString("tiempo_estancia"), rs.getString("monto"),
							rs.getInt("Estatus") == 1 ? "CERRADO" : "ABIERTO" });
				}
				rs.close();
				conexion2.desconectar();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Crea la ventana con las fechas de hoy y sus tickets.
	 */
	public VisorEntradas() {
		setTitle("Reporte de tickets");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 917, 527);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		JLabel lblFechaInicial = new JLabel("FECHA INICIAL:");
		lblFechaInicial.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblFechaInicial.setBounds(10, 17, 100, 14);
		contentPane.add(lblFechaInicial);

		fechaini = new JXDatePicker();
		fechaini.getEditor().setFont(new Font("Tahoma", Font.PLAIN, 13));
		fechaini.setFormats(new String[] {"yyyy-MM-dd"});
		// Both pickers start on today, so the first load lists the current day's tickets.
		fechaini.setDate(new Date());
		fechaini.setBounds(110, 12, 160, 25);
		contentPane.add(fechaini);

		JLabel lblFechaFinal = new JLabel("FECHA FINAL:");
		lblFechaFinal.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblFechaFinal.setBounds(290, 17, 90, 14);
		contentPane.add(lblFechaFinal);

		fecha_fin = new JXDatePicker();
		fecha_fin.getEditor().setFont(new Font("Tahoma", Font.PLAIN, 13));
		fecha_fin.setFormats(new String[] {"yyyy-MM-dd"});
		fecha_fin.setDate(new Date());
		fecha_fin.setBounds(380, 12, 160, 25);
		contentPane.add(fecha_fin);

		JButton btnBuscar = new JButton("Buscar");
		btnBuscar.setIcon(new ImageIcon(getClass().getResource("/Search.png")));
		btnBuscar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showJtable();
			}
		});
		btnBuscar.setBounds(560, 9, 111, 31);
		contentPane.add(btnBuscar);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 50, 881, 428);
		contentPane.add(scrollPane);

		tableentradas = new JTable();
		// Columns cannot be dragged to new positions.
		tableentradas.getTableHeader().setReorderingAllowed(false);
		tableentradas.setRowHeight(25);
		tableentradas.setFont(new Font("Tahoma", Font.PLAIN, 14));
		scrollPane.setViewportView(tableentradas);

		// A frame's parent is null, so this centres the window on the screen.
		setLocationRelativeTo(getParent());
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		showJtable();
	}

	/**
	 * Recarga la tabla con las fechas elegidas.
	 */
	public void showJtable() {
		// Each call builds a new model and so reruns the query; the sorter is replaced too because
		// a TableRowSorter is bound to the model it was made for. Cells hold strings, so sorting
		// is by text: folio "10" sorts before "9".
		modeloTabla = new TABLE_MODEL();
		tableentradas.setModel(modeloTabla);
		tableentradas.setRowSorter(new TableRowSorter<TableModel>(modeloTabla));
	}
}
