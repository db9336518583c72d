package cortecaja;

/**
 * Salida de efectivo de la caja: la ventana de EntradaEfectivo con movimiento 'SALIDA', que resta
 * el monto al efectivo de to_cierre_caja.
 */
public class SalidaEfectivo extends EntradaEfectivo {

	private static final long serialVersionUID = 1L;

	public SalidaEfectivo() {
		super("SALIDA", "-", "Salida de Efectivo");
	}
}
