/*
 * Builds the pension-type catalogue window: a toolbar with Actualizar, Eliminar, Editar and Buscar
 * plus a search box, over the scroll pane that CheckBoxTest fills. State passes to CheckBoxTest
 * only through static fields, ScrollPanelEmpleados and DescEmpleado here and band and table there,
 * and each action sets them before constructing a new CheckBoxTest that redraws the list. Editar
 * is the one action that reads back from the table instead of rebuilding it.
 */
package RalreVio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Catálogo de tipos de pensión. CheckBoxTest pone la tabla de tipos activos en
 * ScrollPanelEmpleados y filtra por DescEmpleado ("null": sin filtro).
 */
public class GUI_Catalogo_Pensiones extends JFrame {

	private static final long serialVersionUID = 1L;
	public static JScrollPane ScrollPanelEmpleados = new JScrollPane();
	public static String DescEmpleado = "null";
	private JTextField txtbuscar;

	public GUI_Catalogo_Pensiones() {
		setTitle("Catálogo de Pensiones");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		setSize(805, 530);
		setLocationRelativeTo(null);
		JPanel contentPane = new JPanel();
		contentPane.setBackground(Color.DARK_GRAY);
		contentPane.setLayout(null);
		setContentPane(contentPane);

		JPanel panel = new JPanel();
		panel.setBackground(new Color(255, 165, 0));
		panel.setLayout(null);
		panel.setBounds(10, 10, 769, 70);
		contentPane.add(panel);

		boton(panel, "Actualizar", "/Actualizar.png", 10, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Muestra u oculta la columna de selección.
				txtbuscar.setText("");
				// Flips band between 0 and 1; any value other than 0 becomes 0.
				CheckBoxTest.band = CheckBoxTest.band == 0 ? 1 : 0;
				new CheckBoxTest();
			}
		});
		boton(panel, "Eliminar", "/Eliminar.png", 140, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int elimina = JOptionPane.showConfirmDialog(null, "¿Desea eliminar las Pensiones seleccionadas?",
						"Ventana de Confirmación", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (elimina == JOptionPane.YES_OPTION) {
					try {
						CheckBoxTest.EliminarEmpleados();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					txtbuscar.setText("");
					// Forced to 0, not toggled, so a finished deletion always returns the table to
					// its band 0 state.
					CheckBoxTest.band = 0;
					new CheckBoxTest();
				}
			}
		});
		boton(panel, "Editar", "/edit.png", 270, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedRow gives -1 when nothing is selected, which the else branch reports;
				// it is a view index, and JTable.getValueAt also takes view indices, so the value
				// read is from the highlighted row even after sorting.
				int fila = CheckBoxTest.table.getSelectedRow();
				if (fila != -1) {
					// The text of column 1 of that row is the only thing EditarPension receives.
					new EditarPension(CheckBoxTest.table.getValueAt(fila, 1).toString()).setVisible(true);
				} else {
					JOptionPane.showMessageDialog(null, "Seleccione una pensión de la tabla", "Alerta", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		final ActionListener buscar = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DescEmpleado = txtbuscar.getText();
				new CheckBoxTest();
			}
		};
		boton(panel, "Buscar", "/BuscarCliente.png", 400, buscar);

		JLabel lblDescripcion = new JLabel("Descripción:");
		lblDescripcion.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblDescripcion.setBounds(530, 2, 200, 16);
		panel.add(lblDescripcion);

		txtbuscar = new JTextField();
		txtbuscar.setFont(new Font("Segoe UI", Font.BOLD, 19));
		txtbuscar.setBounds(530, 20, 229, 40);
		txtbuscar.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Passing null is harmless because the search listener never reads its event;
					// Enter and Buscar run the same code.
					buscar.actionPerformed(null);
				}
			}
		});
		panel.add(txtbuscar);

		JLabel lblTitulo = new JLabel("Catálogo de Pensiones");
		lblTitulo.setForeground(Color.ORANGE);
		lblTitulo.setFont(new Font("Segoe UI", Font.PLAIN, 20));
		lblTitulo.setBounds(10, 85, 400, 30);
		contentPane.add(lblTitulo);

		// The static pane must be replaced and added before the CheckBoxTest below runs, or the
		// table would go into a pane that is not in this window.
		ScrollPanelEmpleados = new JScrollPane();
		ScrollPanelEmpleados.setBounds(10, 120, 769, 360);
		contentPane.add(ScrollPanelEmpleados);
		new CheckBoxTest();
	}

	/**
	 * Every button gets the same 125×45 size at y = 12; only x differs per caller.
	 */
	private void boton(JPanel panel, String texto, String icono, int x, ActionListener accion) {
		JButton b = new JButton(texto, new ImageIcon(getClass().getResource(icono)));
		b.setBounds(x, 12, 125, 45);
		b.addActionListener(accion);
		panel.add(b);
	}
}
