/*
 * Builds a table of active tarifas rows (estatus=1) with a leading checkbox column and places it
 * in the scroll panel of GUI_Catalogo_Estacionamiento. A description filter can be handed over
 * through GUI_Catalogo_Estacionamiento.DescEmpleado; it is applied once and then reset, so the
 * next build lists every active row. The static band value, set before construction, decides
 * whether the checkbox column is visible. EliminarEmpleados works on the static table built by the
 * constructor, so an instance must exist first: for each ticked row it sets estatus=0 for that
 * row's Id and calls Entradas.llenarpagos.
 */
package TelvoLix;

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
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import visor.DbConnection;

import fenriLio.Entradas;

public class CheckBoxTest extends JFrame {
	private static final long serialVersionUID = 1L;
	
	/*============================================================================ CLASE DE LA TABLA EMPLEADOS ================================================================================*/	
	/* MODEL */
	class TABLE_MODEL extends DefaultTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Only the checkbox column accepts edits, so users can tick rows while Id, description and
		 * costs stay read-only.
		 */
		public boolean isCellEditable(int row, int column) {
			if (column == 0)
				return true;
			else
				return false;
		}

		public TABLE_MODEL() {
			/* Columnas de la tabla */
			addColumn("Seleccionar");
			addColumn("Id");
			addColumn("Descripción");
			addColumn("Costo Estacionamiento");
			addColumn("Costo Pensión");
			String consulta = "";
			String filtro = null;
			System.out.println(GUI_Catalogo_Estacionamiento.DescEmpleado);
			// The string "null", not a Java null, means no filter; DescEmpleado must be non-null
			// here because equals is called on it.
			if (GUI_Catalogo_Estacionamiento.DescEmpleado.equals("null")){
				consulta = "SELECT * FROM tarifas WHERE estatus=1";
			} else {
				consulta = "SELECT * FROM tarifas WHERE estatus=1 and descripcion_m like ?";
				filtro = GUI_Catalogo_Estacionamiento.DescEmpleado;
				// Resetting to "null" makes the filter apply to this build only.
				GUI_Catalogo_Estacionamiento.DescEmpleado = "null";
			}
				
			try {
				DbConnection conexion2 = new DbConnection();
			PreparedStatement pstm = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta);
			if (filtro != null) {
				// The value is bound as a parameter and wrapped in %, so LIKE matches it anywhere
				// in descripcion_m, e.g. "centro" matches "Zona Centro Norte".
				pstm.setString(1, "%" + filtro + "%");
			}
			ResultSet rs = pstm.executeQuery();				
		
				while (rs.next()) {
					IdTipoEmpleado = rs.getInt(1);
					NoEmpleado = rs.getString(3);
					DescripcionEmp = rs.getString(2);
					nombre = rs.getString(4);
					// Each row starts unticked; result columns 1, 3, 2 and 4 go under Id,
					// Descripción, Costo Estacionamiento and Costo Pensión in that order. The
					// static fields are overwritten on every row, so afterwards they hold the last
					// row read.
					Object[] row = { new Boolean(false), IdTipoEmpleado, NoEmpleado,DescripcionEmp, nombre };
					addRow(row);
					
				}
				rs.close();
				conexion2.desconectar();
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "No se pudieron leer los costos. " + ex, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/* RENDERER */
	class CELL_RENDERER extends JCheckBox implements TableCellRenderer {
		private static final long serialVersionUID = 1L;
		public CELL_RENDERER() {
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// A null cell renders unticked; the same checkbox instance is reused to paint every
			// cell of the column.
			setSelected(value != null && (Boolean) value);
			setBackground(table.getBackground());
			setHorizontalAlignment(CENTER);
			return this;
		}
	}

	/* EDITOR */
	class CELL_EDITOR extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		/**
		 * DefaultCellEditor with a JCheckBox writes a Boolean back to the model, which is what
		 * EliminarEmpleados later casts.
		 */
		public CELL_EDITOR(JCheckBox checkBox) {
			super(checkBox);
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	/* TABLA */
	public static JTable table = null;

	public CheckBoxTest() {
		
		TABLE_MODEL model = new TABLE_MODEL();
		table = new JTable(model);
		idu = new int[100];

		table.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				// Only double-clicks are handled; a double-click on the checkbox column is told
				// apart from one on any other column.
				if (e.getClickCount() == 2) {

					System.out.println("Entro :");
					if (table.getSelectedColumn() == 0) {
						System.out.println("Entro No");
					} else {
						System.out.println("Entro Si");
						String Matricula = String.valueOf(model.getValueAt(table.getSelectedRow(), 1));
				
					}
				}
			}
		});

		table.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		table.getColumn("Seleccionar").setCellRenderer(new CELL_RENDERER());
		table.getColumn("Seleccionar").setMaxWidth(70);
		table.getColumn("Seleccionar").setCellEditor(new CELL_EDITOR(new JCheckBox()));
		table.getColumn("Seleccionar").setMinWidth(70);
		table.getColumnModel().getColumn(1).setMinWidth(60);
		table.getColumnModel().getColumn(1).setMaxWidth(60);

		// Width 0 hides the checkbox column without removing it from the model, so getValueAt(i,
		// 0) still works; band values other than 0 or 1 leave the 70-pixel width set above.
		if (band == 0) {
			table.getColumnModel().getColumn(0).setMinWidth(0);
			table.getColumnModel().getColumn(0).setMaxWidth(0);
		} else if (band == 1) {
			table.getColumnModel().getColumn(0).setMinWidth(130);
			table.getColumnModel().getColumn(0).setMaxWidth(130);
		}
		table.setShowVerticalLines(false);
		table.setRowHeight(30);
		GUI_Catalogo_Estacionamiento.ScrollPanelEmpleados.setViewportView(table);

	}

	/*======================================================== ELIMINAR EMPLEADOS ===============================================================*/	
	public static void EliminarEmpleados()  throws SQLException,
	ClassNotFoundException, InstantiationException, IllegalAccessException,
	IOException {
		int cols = table.getColumnCount();
		int fils = table.getRowCount();
		System.out.println("Colum: "+ cols);
		System.out.println("Filas: "+ fils);
		
		// Only column 0 is inspected, so each row is checked once. E.g. with rows 0 and 2 ticked
		// holding Ids 5 and 9, two updates run and llenarpagos is called twice.
		for (int i = 0; i < fils;i++) {
			for (int j = 0; j < cols;j++) {
				if (j == 0) {
					// Unboxing relies on every cell in column 0 holding a Boolean, as the model
					// rows and the editor provide.
					if ( ((boolean)table.getValueAt(i, j)) == true) {
						
							DbConnection conexion_ = new DbConnection();
							// A new connection is opened per ticked row; if one update throws, the
							// exception leaves the method and rows already updated stay at estatus
							// 0. The table rows themselves are not removed here.
							PreparedStatement pstm_ = (PreparedStatement) conexion_.getConnection().prepareStatement("UPDATE tarifas SET estatus=0"+" WHERE id_tarifa="+table.getValueAt(i,1));
							pstm_.executeUpdate();
							pstm_.close();
							conexion_.desconectar();
							Entradas.llenarpagos();
							
					} 		
				}
			}
		}
	}

    /**
     * The frame is constructed on the event thread but not made visible; its table appears through
     * the scroll panel it is installed into.
     */
    public static void main( final String[] args ) {
           SwingUtilities.invokeLater( new Runnable() {
                  @Override
                  public void run() {
                         new CheckBoxTest();
                  }
           } );
    }
    
	public static String ColmnaSeleccion="";
	int[] idu;
	int bor=0;
	
	/**
	 * Filled by the table model's load loop, not by the constructor directly.
	 */
	public static int IdTipoEmpleado = 0;
	public static String NoEmpleado="";
	public static String DescripcionEmp="";
	public static String nombre="";
	public static String usuario="";
	public static String DescPerfil = "";
	public static String correo = "";
	/**
	 * Read once in the constructor: 0 hides the checkbox column, 1 shows it 130 pixels wide.
	 */
	public static int band = 0;	
}
