/*
 * Shows one pension record in a form filled from the constructor's nine strings and writes the
 * edited values back to the pensiones table. The hidden txtidpension field carries the row key.
 * The date picker holds the due date, parsed from a year-month-day string. Pressing Guardar checks
 * the required fields in a fixed order and stops at the first empty one with a message. Otherwise
 * it runs a single UPDATE of eight columns keyed by id_pension and closes the window when that
 * succeeds. The main method opens an empty form for standalone use.
 */
package fenriLio;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXDatePicker;

import visor.DbConnection;

public class EditarPension extends JFrame {
	private JPanel contentPane;
	private JTextField txtplaca;
	private JTextField txtmodelo;
	private JTextField txttelefono;
	private JTextField txtnombre;
	private JTextField txtmarca;
	private JButton btnGuardar;
	/**
	 * Holds the row key used in the WHERE clause. It is added to the panel but hidden, so the user
	 * cannot edit it.
	 */
	private JTextField txtidpension;
	private JTextField txtmonto;
	JXDatePicker datePicker;
	/**
	 * Second plate, saved to the placa2 column. It is not among the validated fields, so it may be
	 * saved empty.
	 */
	private JTextField txtplaca2;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// With every argument empty, the date parse in the constructor fails. The
					// picker then starts with no date, and Guardar refuses to save until one is
					// chosen.
					EditarPension frame = new EditarPension("","","","","","","","","");
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public EditarPension(String idpension,String placa,String marca,String modelo,String nombre,String telefono,String monto,String fecha,String placa2) {
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		setBounds(100, 100, 536, 293);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		setContentPane(contentPane);
		// With no layout manager, every component below is placed only by its setBounds call.
		contentPane.setLayout(null);
		
		txtplaca = new JTextField();
		txtplaca.setText(placa);
		txtplaca.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtplaca.setColumns(10);
		txtplaca.setBounds(62, 45, 146, 24);
		contentPane.add(txtplaca);
		
		txtmodelo = new JTextField();
		txtmodelo.setText(modelo);
		txtmodelo.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtmodelo.setColumns(10);
		txtmodelo.setBounds(62, 76, 146, 24);
		contentPane.add(txtmodelo);
		
		txttelefono = new JTextField();
		txttelefono.setText(telefono);
		txttelefono.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txttelefono.setColumns(10);
		txttelefono.setBounds(62, 107, 144, 24);
		contentPane.add(txttelefono);
		
		txtnombre = new JTextField();
		txtnombre.setText(nombre);
		txtnombre.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtnombre.setColumns(10);
		txtnombre.setBounds(270, 76, 190, 24);
		contentPane.add(txtnombre);
		
		JLabel lblMarca = new JLabel("Marca:");
		lblMarca.setBounds(214, 48, 55, 14);
		contentPane.add(lblMarca);
		
		JLabel lblNombre = new JLabel("Nombre:");
		lblNombre.setBounds(214, 76, 55, 14);
		contentPane.add(lblNombre);
		
		JLabel lblPlaca = new JLabel("Placa:");
		lblPlaca.setBounds(10, 48, 44, 14);
		contentPane.add(lblPlaca);
		
		JLabel lblModelo = new JLabel("Modelo:");
		lblModelo.setBounds(10, 76, 44, 14);
		contentPane.add(lblModelo);
		
		JLabel lblTelefono = new JLabel("Teléfono:");
		lblTelefono.setBounds(10, 110, 55, 14);
		contentPane.add(lblTelefono);
		
		txtmarca = new JTextField();
		txtmarca.setText(marca);
		txtmarca.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtmarca.setColumns(10);
		txtmarca.setBounds(270, 45, 190, 24);
		contentPane.add(txtmarca);
		
		 btnGuardar = new JButton("Guardar");
		// The listener reads txtmonto, txtidpension, txtplaca2 and datePicker, which are created
		// further down. That works because it only runs on a click, after the constructor has
		// assigned them all.
		btnGuardar.addActionListener(new ActionListener() {
			  
			  public void actionPerformed(ActionEvent evento) {
				 
				  
				  // Checks run in the order placa, marca, monto, modelo, date. The first failure
				  // shows a message and focuses that field, except the date, which has no focus
				  // call. Only placa is trimmed before its empty test; the other fields are
				  // compared as typed.
				  if (txtplaca.getText().trim().equals("")) 
				  {		   
					  JOptionPane.showMessageDialog( null, "Falta agregar la placa del vehiculo." , "Mensaje",JOptionPane.ERROR_MESSAGE);
					  txtplaca.requestFocus();
				  }
				  else if(txtmarca.getText().toString().equals("")){
					  JOptionPane.showMessageDialog( null, "Falta agregar la marca del vehiculo." , "Mensaje",JOptionPane.ERROR_MESSAGE);
					  txtmarca.requestFocus();
				  }
				  else if(txtmonto.getText().equals(""))
				  {
					  JOptionPane.showMessageDialog( null, "Falta agregar el monto del vehiculo." , "Mensaje",JOptionPane.ERROR_MESSAGE);
					  txtmonto.requestFocus();
					  
				  }
				  else if(txtmodelo.getText().equals(""))
				  {
					  JOptionPane.showMessageDialog( null, "Falta agregar el modelo del vehiculo." , "Mensaje",JOptionPane.ERROR_MESSAGE);
					  txtmodelo.requestFocus();
				  }
				  else if(datePicker.getDate() == null)
				  {
					  JOptionPane.showMessageDialog( null, "Falta seleccionar la fecha de vencimiento." , "Mensaje",JOptionPane.ERROR_MESSAGE);
				  }
				   
				  
				  else{
			//Edicion de comienzo
				  
	              Date fechaSeleccionada= new Date(); //creo un objeto de la clase Date
	              
	                   // The Date created above is replaced at once. The picker value is non-null
	                   // here because the branch above already rejected null.
	                   fechaSeleccionada= datePicker.getDate();
	                 //Cambio el formateo de la fecha, a elección 
	                 DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	                  //Paso la fecha a String con el formato deseado
	                  String fechavence_nueva = dateFormat.format(fechaSeleccionada);
				  
				  
				// Placeholder order matters: indexes 1 to 9 below must follow placa2, fecha_vence,
				// monto, placa, marca, modelo, nombre, telefono and then id_pension.
				String consulta1="update pensiones set placa2=?, fecha_vence=?, monto=?, placa=?,marca=?,modelo=?,nombre=?,telefono=? where id_pension=?";
			 
				DbConnection conexion2 = new DbConnection();
				
				try {
					PreparedStatement pstm = conexion2.getConnection().prepareStatement(consulta1);
					pstm.setString(1, txtplaca2.getText().trim());
					pstm.setString(2, fechavence_nueva);
					// Monto is only checked for emptiness and is bound as the typed text, not as a
					// number.
					pstm.setString(3, txtmonto.getText().trim());
					pstm.setString(4, txtplaca.getText().trim());
					pstm.setString(5, txtmarca.getText().trim());
					pstm.setString(6, txtmodelo.getText().trim());
					pstm.setString(7, txtnombre.getText().trim());
					pstm.setString(8, txttelefono.getText().trim());
					pstm.setString(9, txtidpension.getText().trim());
					
					pstm.executeUpdate();
					
					JOptionPane.showMessageDialog( null, "Vehiculo modificado correctamente,cierre la pantalla para ver los cambios." , "Mensaje",JOptionPane.INFORMATION_MESSAGE);
					// The window closes only on success, so after a failure the form stays open
					// with the entered values for another try.
					dispose();

				} catch (Exception ex) {			
					ex.printStackTrace();
					JOptionPane.showMessageDialog( null, "No se pudo guardar el registro. " + ex, "Mensaje",JOptionPane.ERROR_MESSAGE);
				}
				// Runs after both the success path and the caught-exception path, so the
				// connection is released either way.
				conexion2.desconectar();
	  
			  }
			  }
		});
		btnGuardar.setBounds(62, 220, 96, 23);
		contentPane.add(btnGuardar);
		
		txtidpension = new JTextField();
		txtidpension.setText(idpension);
		txtidpension.setVisible(false);
		txtidpension.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtidpension.setColumns(10);
		txtidpension.setBounds(62, 11, 146, 24);
		contentPane.add(txtidpension);
		
		 JLabel lblMonto = new JLabel("Monto:");
		lblMonto.setBounds(10, 149, 55, 14);
		contentPane.add(lblMonto);
		
		  JLabel lblFechaVence = new JLabel("Fecha Vence:");
		lblFechaVence.setBounds(10, 190, 70, 14);
		contentPane.add(lblFechaVence);
		
		txtmonto = new JTextField();
		txtmonto.setText(monto);
		txtmonto.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtmonto.setColumns(10);
		txtmonto.setBounds(62, 146, 144, 24);
		contentPane.add(txtmonto);

		  datePicker = new JXDatePicker();

        // Establezco el formateo de fecha inicial
        datePicker.getEditor().setFont(new Font("Tahoma", Font.PLAIN, 13)); 
         // This pattern makes the editor show and accept year-month-day text, matching both the
         // parse below and the format used when saving.
         datePicker.setFormats(new String[]{"yyyy-MM-dd"});
         datePicker.setBounds(75,184,133,25);
       contentPane.add(datePicker);

       
		    SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd");
		       Date fech =new Date();
			try {
				
				
				// An empty or malformed fecha throws ParseException, which is only printed.
				// setDate is then skipped and the picker stays without a date.
				fech = formatoDelTexto.parse(fecha);
				   datePicker.setDate(fech); 
					
			} catch (ParseException e) {
				e.printStackTrace();
			}

		   JLabel lblPlaca2 = new JLabel("Placa:");
		   lblPlaca2.setBounds(216, 113, 44, 14);
			contentPane.add(lblPlaca2);
			
			txtplaca2 = new JTextField();
			txtplaca2.setText(placa2);
			txtplaca2.setFont(new Font("Tahoma", Font.PLAIN, 14));
			txtplaca2.setColumns(10);
			txtplaca2.setBounds(270, 110, 190, 24);
			contentPane.add(txtplaca2);
		
	}
}
