/*
 * Loads active pension concepts from tc_concepto_pensiones into a check box table and lets checked
 * rows be deactivated. The constructor builds TABLE_MODEL, which runs the query, filtered by
 * GUI_Catalogo_Pensiones.DescEmpleado when that is not the text "null". It then wraps the model in
 * a JTable kept in the static table field and installs it in the shared scroll pane.
 * EliminarEmpleados later reads that same static table, so it works on whichever table was built
 * last, and band must be set before construction because the constructor reads it to size the
 * selection column.
 */
package RalreVio;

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

public class CheckBoxTest extends JFrame {
    private static final long serialVersionUID = 1L;

    /**
     * Model whose constructor fills itself from the database; each row is a Boolean selection flag
     * followed by the first four result columns.
     */
    class TABLE_MODEL extends DefaultTableModel {
         private static final long serialVersionUID = 1L;
        @Override
       public boolean isCellEditable(int row, int column) {
            // Only the check box column is editable, so the Id, Nombre, Descripción and Costo
            // cells stay read-only.
            if (column == 0) {
                return true;
            } else {
                return false;
            }
        }

        public TABLE_MODEL() {
            addColumn("Seleccionar");
            addColumn("Id");
            addColumn("Nombre");
            addColumn("Descripción");
            addColumn("Costo");
            String consulta = "";
            String filtro = null;
            System.out.println(GUI_Catalogo_Pensiones.DescEmpleado);
            // The text "null" marks no search. Otherwise the search text is wrapped for LIKE, so
            // "AGUA" becomes "%AGUA%", and the shared value is reset to "null" so the next rebuild
            // lists every active row.
            if (GUI_Catalogo_Pensiones.DescEmpleado.equals("null")) {
                consulta = "SELECT * FROM tc_concepto_pensiones WHERE estatus=1";
            } else {
                consulta = "SELECT * FROM tc_concepto_pensiones WHERE estatus=1 and descripcion like ?";
                filtro = "%" + GUI_Catalogo_Pensiones.DescEmpleado + "%";
                GUI_Catalogo_Pensiones.DescEmpleado = "null";
            }
            DbConnection conexion2= new DbConnection();
            try {
                PreparedStatement pstm = (PreparedStatement) conexion2.getConnection().prepareStatement(consulta);
                // filtro is set only in the search branch, which is also the only query with a ?
                // placeholder.
                if (filtro != null) {
                    pstm.setString(1, filtro);
                }
                ResultSet rs = pstm.executeQuery();
                while (rs.next()) {
                    // Values pass through the shared static fields, which hold the last loaded row
                    // once the loop ends; result columns 1 to 4 land in Id, Nombre, Descripción
                    // and Costo in that order.
                    IdTipoEmpleado = rs.getInt(1);
                    NoEmpleado = rs.getString(2);
                    DescripcionEmp = rs.getString(3);
                    nombre = rs.getString(4);
                    // The Boolean false in column 0 matters: the renderer and EliminarEmpleados
                    // both cast that cell to Boolean.
                    Object[] rowData = {new Boolean(false), IdTipoEmpleado, NoEmpleado, DescripcionEmp, nombre};
                    addRow(rowData);
                }
                rs.close();
                pstm.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(null, "No se pudo cargar la lista. " + ex, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
            }
            conexion2.desconectar();
        }
    }

    /**
     * Draws the selection cell as a centred check box, reusing this one component for every cell.
     */
    class CELL_RENDERER extends JCheckBox implements TableCellRenderer {
        private static final long serialVersionUID = 1L;

            public CELL_RENDERER() {
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // A null value shows as unchecked; any non-null value must be a Boolean.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            // Uses the table background even for selected rows, so selecting a row does not
            // recolour the check box.
            setBackground(table.getBackground());
            setHorizontalAlignment(SwingConstants.CENTER);
            return this;
        }
    }

    /**
     * Edits the selection cell with the given check box, centred to match CELL_RENDERER.
     */
    class CELL_EDITOR extends DefaultCellEditor {
        private static final long serialVersionUID = 1L;

			public CELL_EDITOR(JCheckBox checkBox) {
            super(checkBox);
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        }
    }

    /**
     * Static so EliminarEmpleados can reach the most recently built table; null until a
     * CheckBoxTest is constructed.
     */
    public static JTable table = null;

    
    
    /**
     * Builds a fresh table and places it in GUI_Catalogo_Pensiones.ScrollPanelEmpleados. The
     * constructor never shows this frame, so building one is how the list gets refreshed.
     */
    public CheckBoxTest() {

        final TABLE_MODEL modeloTabla = new TABLE_MODEL();
        table = new JTable(modeloTabla);
        idu = new int[100];
        table.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent event) {
          if (event.getClickCount() == 2) {
            System.out.println("Entro :");
            if (table.getSelectedColumn() == 0) {
              System.out.println("Entro No");
            }else {
        System.out.println("Entro Si");
        String.valueOf(modeloTabla.getValueAt(table.getSelectedRow(), 1));
            }
          }
        }
      });

        table.setFont(new Font("Segoe UI", Font.PLAIN, 18));
        table.getColumn("Seleccionar").setCellRenderer(new CELL_RENDERER());
        // Width is first fixed at 70 px; the band check below then overrides it to 0 px for band 0
        // or 130 px for band 1, and any other value keeps 70 px.
        table.getColumn("Seleccionar").setMaxWidth(70);
        table.getColumn("Seleccionar").setCellEditor(new CELL_EDITOR(new JCheckBox()));
        table.getColumn("Seleccionar").setMinWidth(70);
        //Id
        table.getColumnModel().getColumn(1).setMinWidth(60);
        table.getColumnModel().getColumn(1).setMaxWidth(60);
        // The selection column is only shown when band == 1
        if(band == 0) {
        	 table.getColumnModel().getColumn(0).setMinWidth(0);
             table.getColumnModel().getColumn(0).setMaxWidth(0);
             }
        else if(band == 1) {
        	
            table.getColumnModel().getColumn(0).setMinWidth(130);
            table.getColumnModel().getColumn(0).setMaxWidth(130);
            
        }
        table.setShowVerticalLines(false);
        table.setRowHeight(30);
        GUI_Catalogo_Pensiones.ScrollPanelEmpleados.setViewportView(table);
    }

    /**
     * Sets estatus=0 for the id in column 1 of each checked row, opening one connection per
     * checked row. It does not rebuild the table, so deactivated rows stay visible until a new
     * CheckBoxTest is built. An SQLException on one row ends the loop with earlier rows already
     * updated.
     */
    public static void EliminarEmpleados() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException, IOException {
        int cols = table.getColumnCount();
        int fils = table.getRowCount();
        System.out.println("Colum: " + cols);
        System.out.println("Filas: " + fils);
        for (int i = 0; i < fils; i++) {
            for (int j = 0; j < cols; j++) {
                // Only column 0 holds the selection flag; the other columns are passed over.
                if (j == 0) {
                    if ((Boolean) table.getValueAt(i, j)) {
                        DbConnection conexion_= new DbConnection();
                        PreparedStatement pstm_ = (PreparedStatement) conexion_.getConnection().prepareStatement("UPDATE tc_concepto_pensiones SET estatus=0 WHERE id_concepto=" + table.getValueAt(i, 1));
                        pstm_.executeUpdate();
                        pstm_.close();
                        conexion_.desconectar();
                    }
                }
            }
        }
    }
    
    public static void main(String[] args) {
        // Construction runs on the Swing event thread, where Swing components are meant to be
        // built.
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
     * Static, so a value set for one screen stays in effect for every later rebuild until changed.
     */
    public static int band = 0;
}
