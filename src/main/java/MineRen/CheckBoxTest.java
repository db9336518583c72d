/*
 * Builds a JTable of active users (Estatus=1) from the usuario table, optionally filtered by name,
 * with a checkbox column, and installs it in GUI_Catalogo_Usuarios.ScrollPanelEmpleados. The
 * constructor creates TABLE_MODEL, which runs the query as it is constructed, then sets the
 * renderer, editor and column widths. The static band flag, read at that moment, decides whether
 * the checkbox column is hidden. The table is kept in a static field, so EliminarEmpleados works
 * on whichever table was built last and needs a constructor to have run first.
 */
package MineRen;

import com.mysql.jdbc.PreparedStatement;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import visor.DbConnection;

/**
 * Frame whose only visible product is the user table it builds and puts into
 * GUI_Catalogo_Usuarios.ScrollPanelEmpleados. The frame itself is never made visible here.
 */
public class CheckBoxTest extends JFrame {

	private static final long serialVersionUID = 1L;

	class TABLE_MODEL extends DefaultTableModel {
		private static final long serialVersionUID = 1L;

		/**
		 * Only the checkbox column (0) can be edited; every data column returns false, so clicks
		 * there just select the row.
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			if (column == 0)
				return true;
			else
				return false;
		}

		/**
		 * Column order must match both the SELECT order and the rowData array below, because rows
		 * are added by position and EliminarEmpleados reads the id from column 1.
		 */
		public TABLE_MODEL() {
			addColumn("Seleccionar");
			addColumn("Id");
			addColumn("Nombre");
			addColumn("Usuario");
			addColumn("Fecha registro");
			addColumn("Perfil");

			String consulta = "";
			String filtro = null;
			System.out.println(GUI_Catalogo_Usuarios.DescEmpleado);
			// The string "null", not a null reference, means no filter; a null DescEmpleado would
			// throw here, outside the try.
			if (GUI_Catalogo_Usuarios.DescEmpleado.equals("null")) {
				consulta = "SELECT tm_idusuario, tm_nombre, tm_login, Fecha_registro,perfil FROM usuario WHERE Estatus=1";
			} else {
				consulta = "SELECT tm_idusuario, tm_nombre, tm_login, Fecha_registro,perfil FROM usuario WHERE Estatus=1 and tm_nombre like ?";
				// Wrapping in % makes LIKE match any substring, e.g. "ana" becomes "%ana%" and
				// matches "JUANA"; the filter is then reset to "null" so the next build lists all
				// active users again.
				filtro = "%" + GUI_Catalogo_Usuarios.DescEmpleado + "%";
				GUI_Catalogo_Usuarios.DescEmpleado = "null";
			}

			try {
				DbConnection conexion2 = new DbConnection();
				PreparedStatement pstm = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta);
				// Only the filtered query has a ? placeholder, so the parameter is bound only when
				// filtro was set.
				if (filtro != null) {
					pstm.setString(1, filtro);
				}
				ResultSet rs = pstm.executeQuery();

				while (rs.next()) {

					// Each row passes through these static fields, which after the loop hold the
					// last row's values; the checkbox cell always starts unchecked.
					IdTipoEmpleado = rs.getInt(1);
					NoEmpleado = rs.getString(2);
					DescripcionEmp = rs.getString(3);
					nombre = rs.getString(4);
					DescPerfil = rs.getString(5);

					Object[] rowData = { new Boolean(false), CheckBoxTest.IdTipoEmpleado, CheckBoxTest.NoEmpleado,
							CheckBoxTest.DescripcionEmp, CheckBoxTest.nombre, CheckBoxTest.DescPerfil };
					addRow(rowData);

				}
				rs.close();
				conexion2.desconectar();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	class CELL_RENDERER extends JCheckBox implements TableCellRenderer {
		private static final long serialVersionUID = 1L;

		public CELL_RENDERER() {
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// Null or false draws unchecked; the value must be a Boolean, which both the model
			// rows and the checkbox editor supply.
			this.setSelected((value != null && ((Boolean) value).booleanValue()));
			// The row selection state is ignored, so the checkbox cell keeps the table background
			// even in a selected row.
			this.setBackground(table.getBackground());
			setHorizontalAlignment(SwingConstants.CENTER);
			return this;
		}
	}

	class CELL_EDITOR extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		/**
		 * The standard editor toggles the given checkbox; centring it matches the renderer so the
		 * box does not shift when editing starts.
		 */
		public CELL_EDITOR(JCheckBox checkBox) {
			super(checkBox);
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	/**
	 * Static so EliminarEmpleados can read the checkbox states; each new CheckBoxTest replaces it.
	 */
	public static JTable table = null;

	public CheckBoxTest() {
		final TABLE_MODEL modeloTabla = new TABLE_MODEL();

		table = new JTable(modeloTabla);
		idu = new int[100];
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					System.out.println("Entro :");
					if (table.getSelectedColumn() == 0) {
						System.out.println("Entro No");
						return;
					}
					System.out.println("Entro Si");
					String.valueOf(modeloTabla.getValueAt(table.getSelectedRow(), 1));
				}
			}
		});
		table.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		table.getColumn("Seleccionar").setCellRenderer(new CELL_RENDERER());
		// These widths for column 0 are overridden below when band is 0 or 1; any other band value
		// keeps 70.
		table.getColumn("Seleccionar").setMaxWidth(70);
		table.getColumn("Seleccionar").setCellEditor(new CELL_EDITOR(new JCheckBox()));
		table.getColumn("Seleccionar").setMinWidth(70);
		table.getColumnModel().getColumn(1).setMinWidth(60);
		table.getColumnModel().getColumn(1).setMaxWidth(60);
		// band 0 collapses the checkbox column to zero width, hiding selection; band 1 widens it
		// to 130.
		if (band == 0) {
			table.getColumnModel().getColumn(0).setMinWidth(0);
			table.getColumnModel().getColumn(0).setMaxWidth(0);
		} else if (band == 1) {
			table.getColumnModel().getColumn(0).setMinWidth(130);
			table.getColumnModel().getColumn(0).setMaxWidth(130);
		}

		table.setShowVerticalLines(false);
		table.setRowHeight(30);
		// GUI_Catalogo_Usuarios.ScrollPanelEmpleados must already exist; its previous view is
		// replaced.
		GUI_Catalogo_Usuarios.ScrollPanelEmpleados.setViewportView(table);
	}

	/**
	 * For each row whose checkbox is checked, sets Estatus=0 for the id in column 1, so that user
	 * drops out of the next build, which keeps only Estatus=1. The inner loop acts only at j==0,
	 * so each row is tested once, and each update opens and closes its own connection. The current
	 * table keeps its rows; it must be rebuilt to reflect the change.
	 */
	public static void EliminarEmpleados() throws SQLException, ClassNotFoundException, InstantiationException,
			IllegalAccessException, IOException {
		int cols = table.getColumnCount();
		int fils = table.getRowCount();

		System.out.println("Colum: " + cols);
		System.out.println("Filas: " + fils);

		for (int i = 0; i < fils; i++) {
			for (int j = 0; j < cols; j++) {
				if (j == 0) {
					if ((boolean) table.getValueAt(i, j) == true) {
						DbConnection conexion_ = new DbConnection();

						PreparedStatement pstm_ = (PreparedStatement) conexion_.getConnection()
								.prepareStatement("UPDATE usuario SET Estatus=0 WHERE tm_idusuario="
										+ table.getValueAt(i, 1));
						pstm_.executeUpdate();
						pstm_.close();
						conexion_.desconectar();

					}
				}
			}

		}
	}

	/**
	 * Builds the table on the event thread; the frame itself is never shown.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new CheckBoxTest();
			}
		});
	}

	public static String ColmnaSeleccion = "";
	int[] idu;
	int bor = 0;
	public static int IdTipoEmpleado = 0;
	public static String NoEmpleado = "";
	public static String DescripcionEmp = "";
	public static String nombre = "";
	public static String usuario = "";
	public static String DescPerfil = "";
	public static String correo = "";
	/**
	 * Read only by the constructor, so it must be set before new CheckBoxTest().
	 */
	public static int band = 0;
}
