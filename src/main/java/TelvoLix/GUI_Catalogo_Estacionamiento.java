/*
 * Builds a Swing window for a parking-cost catalog, with buttons to add, toggle, delete and edit
 * entries and a text box to search them. The frame owns no data of its own. Each action sets
 * public static flags (StatusTable, BandActualizar, DescEmpleado and CheckBoxTest.band), then
 * constructs a new CheckBoxTest, or opens GUI_AgregarCosto or EditarCosto. Editing reads the
 * selected row from the static CheckBoxTest.table, so that table must exist before the edit button
 * is used. initUI finishes by constructing one CheckBoxTest, after the static text field and
 * scroll pane have been assigned.
 */
package TelvoLix;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

import fenriLio.Entradas;

public class GUI_Catalogo_Estacionamiento extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * Both static components are assigned again each time a frame is built, so every open frame
	 * shares the ones made by the newest frame.
	 */
	public static JTextField TextFieldDescTipoEmpleado;
	public static JScrollPane ScrollPanelEmpleados;
	
	/**
	 * Create the frame.
	 */
	public GUI_Catalogo_Estacionamiento() {
		// windowClosing fires only when the user closes the window. A call to dispose() elsewhere
		// does not fire it, so Entradas.catusuario stays unchanged in that case.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent arg0) {
				Entradas.catusuario=false;
			}
		});
		initUI();
	}

	private void initUI() {
		// DISPOSE_ON_CLOSE frees only this frame and leaves the rest of the program running. The
		// listener above still runs before disposal.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// getResource looks up the image at the classpath root. If the resource is missing it
		// returns null, so every image used here must be packaged with the classes.
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/checadorico.png")));
		setSize(805,530);
		setLocationRelativeTo(null);
		contentPane = new JPanel();
		contentPane.setBackground(Color.DARK_GRAY);
		contentPane.setForeground(Color.DARK_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);

		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		// The outer white panel fills the content pane. Its minimum is its default size, its
		// preferred size is 1035 by 452, and it can grow without limit.
		gl_contentPane.setHorizontalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addComponent(panel, GroupLayout.DEFAULT_SIZE, 1035, Short.MAX_VALUE)
		);
		gl_contentPane.setVerticalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addComponent(panel, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
		);

		JPanel panel_1 = new JPanel();
		panel_1.setBackground(new Color(255, 165, 0));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.GRAY);

		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
				gl_panel.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel.createParallelGroup(Alignment.TRAILING)
								.addComponent(panel_1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 769, Short.MAX_VALUE)
								.addComponent(panel_2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 769, Short.MAX_VALUE))
						.addContainerGap())
		);
		// The orange toolbar panel keeps its preferred height, with a 4-pixel gap below it. The
		// grey panel under it takes all the extra vertical space.
		gl_panel.setVerticalGroup(
				gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
						.addContainerGap()
						.addComponent(panel_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(4)
						.addComponent(panel_2, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
						.addContainerGap())
		);

		JLabel lblCatlogoDePlatillos = new JLabel("Catálogo de Costo Estacionamiento");
		lblCatlogoDePlatillos.setForeground(Color.ORANGE);
		lblCatlogoDePlatillos.setFont(new Font("Segoe UI", Font.PLAIN, 20));
		lblCatlogoDePlatillos.setBackground(Color.ORANGE);

		JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);

		GroupLayout gl_panel_2 = new GroupLayout(panel_2);
		gl_panel_2.setHorizontalGroup(
				gl_panel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_2.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_2.createParallelGroup(Alignment.LEADING)
								.addComponent(panel_3, GroupLayout.DEFAULT_SIZE, 995, Short.MAX_VALUE)
								.addComponent(lblCatlogoDePlatillos, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE))
						.addContainerGap())
		);
		// A GridLayout with zero rows and one column stacks its children in a single column, so
		// the one scroll pane fills all of panel_3.
		panel_3.setLayout(new GridLayout(0, 1, 0, 0));

		ScrollPanelEmpleados = new JScrollPane();
		panel_3.add(ScrollPanelEmpleados);
		gl_panel_2.setVerticalGroup(
				gl_panel_2.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_2.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblCatlogoDePlatillos)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(panel_3, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
						.addContainerGap())
		);
		panel_2.setLayout(gl_panel_2);

		JButton btnNewButton = new JButton();
		btnNewButton.setToolTipText("Agregar Costos");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click opens a separate GUI_AgregarCosto window. Several can be open at the
				// same time.
				GUI_AgregarCosto frame=new GUI_AgregarCosto();
				frame.setVisible(true);

			}
		});
		btnNewButton.setIcon(new ImageIcon(getClass().getResource("/agregar8.png")));

		JButton btnNewButton_1 = new JButton();
		btnNewButton_1.setToolTipText("Actualizar Costos");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// StatusTable alternates between 0 and 1, and CheckBoxTest.band is set to the same
				// new value before the rebuild. For example, from 0 a click sets both to 1, and
				// the next click sets both back to 0. Any other StatusTable value matches neither
				// branch, so the click does nothing.
				if (StatusTable==0) {
					TextFieldDescTipoEmpleado.setText("");
					CheckBoxTest.band=1;
					StatusTable=1;
					new CheckBoxTest();		
				}
				else { if (StatusTable==1) {
					TextFieldDescTipoEmpleado.setText("");
					CheckBoxTest.band=0;
					StatusTable=0;
					new CheckBoxTest();
				}
				}
			}
		});
		btnNewButton_1.setIcon(new ImageIcon(getClass().getResource("/Actualizar.png")));

		JButton btnNewButton_2 = new JButton();
		btnNewButton_2.setToolTipText("Eliminar Costos");
		btnNewButton_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passing null as the parent centres the dialog on the screen rather than on this
				// frame.
				int elimina = JOptionPane.showConfirmDialog(null, "¿Desea eliminar los Usuarios seleccionados?",
						"Ventana de Confirmación", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
				if (elimina == JOptionPane.YES_OPTION) {
					// A SQLException from the deletion is shown and skips the reset and rebuild below. The
					// other four exceptions are only printed, and the reset still runs, leaving
					// StatusTable and band at 0.
					try {
						try {
							// EliminarEmpleados is a static call on CheckBoxTest, so it works on
							// whatever selection that class holds. This frame passes it no row or
							// id.
							CheckBoxTest.EliminarEmpleados();
						} catch (ClassNotFoundException e1) {
							e1.printStackTrace();
						} catch (InstantiationException e1) {
							e1.printStackTrace();
						} catch (IllegalAccessException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// The search text is cleared before the rebuild. Both flags are set to 0,
						// so the next toggle click moves them to 1.
						TextFieldDescTipoEmpleado.setText("");
						CheckBoxTest.band=0;
						StatusTable=0;
						new CheckBoxTest();
					} catch (SQLException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(null, "No se pudieron eliminar los costos seleccionados. " + e1, "Ventana de Error", JOptionPane.ERROR_MESSAGE);
					}
				}
				else {
					// Declining the confirmation only resets BandActualizar. The table and the
					// other flags stay as they were.
					BandActualizar=0;
				}

			}
		});
		btnNewButton_2.setIcon(new ImageIcon(getClass().getResource("/Eliminar.png")));

		TextFieldDescTipoEmpleado = new JTextField();
		TextFieldDescTipoEmpleado.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Only the Enter key starts a search. Typing alone leaves DescEmpleado unchanged.
				if(e.getKeyCode()==KeyEvent.VK_ENTER) {
					// The field text is copied into the static DescEmpleado before the
					// CheckBoxTest is constructed. An empty field stores an empty string.
					DescEmpleado = TextFieldDescTipoEmpleado.getText();
					if (BandActualizar==1) {
						new CheckBoxTest();
					}
					else {
						new CheckBoxTest();
					}
				}
			}
		});
		TextFieldDescTipoEmpleado.setFont(new Font("Segoe UI", Font.BOLD, 19));
		TextFieldDescTipoEmpleado.setColumns(10);

		JButton btnNewButton_3 = new JButton();
		btnNewButton_3.setToolTipText("Buscar usuarios");
		btnNewButton_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The search button follows the same path as pressing Enter in the text field.
				// Both paths set DescEmpleado and construct a CheckBoxTest.
				DescEmpleado = TextFieldDescTipoEmpleado.getText();
				if (BandActualizar==1) {
					new CheckBoxTest();
				}
				else {
					new CheckBoxTest();
				}
				
			}
		});
		btnNewButton_3.setIcon(new ImageIcon(getClass().getResource("/BuscarCliente.png")));

		JLabel lblNombreDelUsuario = new JLabel("Descripción:");
		lblNombreDelUsuario.setFont(new Font("Tahoma", Font.BOLD, 12));
		
		JButton btnEditar = new JButton("");
		btnEditar.setIcon(new ImageIcon(getClass().getResource("/edit.png")));
		 btnEditar.addActionListener(new ActionListener() {

	        @Override
	        public void actionPerformed(ActionEvent arg0) {
	            int fila;
	            fila = -1;
	            // getSelectedRow returns -1 when no row is selected. getValueAt also takes view
	            // coordinates, so the row index matches even when the table is sorted or filtered.
	            fila = CheckBoxTest.table.getSelectedRow();
	            if (fila != -1)
	            {
	                // Column 1 of the selected row supplies the identifier, turned into text with
	                // toString, that EditarCosto receives.
	                String id = (CheckBoxTest.table.getValueAt(
	                        fila, 1).toString());
	                EditarCosto edit=new EditarCosto(id);
	                edit.setVisible(true);
	               
	            }
	            else{
	                JOptionPane.showMessageDialog(null, "Seleccione un tipo de cobro de la tabla", "Alerta", JOptionPane.ERROR_MESSAGE);
	            }
	        }
	    });

		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		gl_panel_1.setHorizontalGroup(
				gl_panel_1.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_1.createSequentialGroup()
						.addContainerGap()
						.addComponent(btnNewButton)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btnNewButton_1)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btnNewButton_2)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btnEditar)
						.addPreferredGap(ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
						.addComponent(btnNewButton_3)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(lblNombreDelUsuario)
								.addComponent(TextFieldDescTipoEmpleado, GroupLayout.PREFERRED_SIZE, 294, GroupLayout.PREFERRED_SIZE))
						.addContainerGap())
		);
		// The leading container gap can stretch, so the toolbar contents sit at the bottom of the
		// orange panel. The label sits just above the row of buttons and the text field.
		gl_panel_1.setVerticalGroup(
				gl_panel_1.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_1.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(lblNombreDelUsuario)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_panel_1.createParallelGroup(Alignment.LEADING)
								.addComponent(btnEditar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(Alignment.TRAILING, gl_panel_1.createParallelGroup(Alignment.LEADING, false)
										.addComponent(btnNewButton_1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnNewButton_2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnNewButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(TextFieldDescTipoEmpleado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnNewButton_3))))
		);
		// Each GroupLayout is installed on the panel it was built for. GroupLayout rejects use on
		// any other container.
		panel_1.setLayout(gl_panel_1);
		panel.setLayout(gl_panel);
		contentPane.setLayout(gl_contentPane);
		// This runs last, after ScrollPanelEmpleados, TextFieldDescTipoEmpleado and every layout
		// have been assigned.
		new CheckBoxTest();


	}

	public static void main(String[] args) {
		// invokeLater builds and shows the frame on the Swing event dispatch thread. An exception
		// during construction is only printed, and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GUI_Catalogo_Estacionamiento frame = new GUI_Catalogo_Estacionamiento();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * The starting value is the four-character string "null", not a null reference. It is public
	 * and static, so one value is shared by every frame.
	 */
	public static String DescEmpleado="null";
	/**
	 * Within this class BandActualizar is only read, or set to 0 when a deletion is declined.
	 */
	public static int BandActualizar=0;
	/**
	 * StatusTable records which of the two states the toggle button last set. It starts at 0, so
	 * the first toggle click sets it and band to 1.
	 */
	public static int StatusTable=0;
}
