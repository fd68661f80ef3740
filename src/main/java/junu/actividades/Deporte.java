package junu.actividades;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data holder for a sport, with its calories, a list of integers in foto and a name. It does no
 * calculation between its fields.
 */
public class Deporte {
	private BigDecimal calorias;
	private List<Integer> foto;
	private String nombre;
	private BigDecimal minutosEjercicio;
	private BigDecimal caloriasTotales;
	/**
	 * @return the calorias
	 */
	public BigDecimal getCalorias() {
		return calorias;
	}
	/**
	 * @param calorias the calorias to set
	 */
	public void setCalorias(BigDecimal calorias) {
		this.calorias = calorias;
	}
	/**
	 * @return the foto
	 */
	public List<Integer> getFoto() {
		return foto;
	}
	/**
	 * @param foto the foto to set
	 */
	public void setFoto(List<Integer> foto) {
		this.foto = foto;
	}
	/**
	 * @return the nombre
	 */
	public String getNombre() {
		return nombre;
	}
	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	/**
	 * @param calorias
	 * @param foto
	 * @param nombre
	 */
	public Deporte(BigDecimal calorias, List<Integer> foto, String nombre) {
		this.calorias = calorias;
		this.foto = foto;
		this.nombre = nombre;
	}
	/**
	 * @return the minutosEjercicio
	 */
	public BigDecimal getMinutosEjercicio() {
		return minutosEjercicio;
	}
	/**
	 * @param minutosEjercicio the minutosEjercicio to set
	 */
	public void setMinutosEjercicio(BigDecimal minutosEjercicio) {
		this.minutosEjercicio = minutosEjercicio;
	}
	/**
	 * @return the caloriasTotales
	 */
	public BigDecimal getCaloriasTotales() {
		return caloriasTotales;
	}
	/**
	 * @param caloriasTotales the caloriasTotales to set
	 */
	public void setCaloriasTotales(BigDecimal caloriasTotales) {
		this.caloriasTotales = caloriasTotales;
	}
	
	
}
