-- Schema and seed data of the estacionamiento database (MariaDB / MySQL).
-- Seed login: admin / admin (passwords are stored as MD5).

CREATE DATABASE IF NOT EXISTS estacionamiento CHARACTER SET utf8mb4;
USE estacionamiento;

CREATE TABLE usuario (
	tm_idusuario INT AUTO_INCREMENT PRIMARY KEY,
	tm_nombre VARCHAR(100),
	tm_login VARCHAR(50),
	tm_password VARCHAR(32),
	Fecha_registro DATETIME,
	Estatus INT DEFAULT 1,
	perfil VARCHAR(30)
);

CREATE TABLE perfiles (
	id_perfil INT AUTO_INCREMENT PRIMARY KEY,
	tipousuario VARCHAR(30),
	catalogos CHAR(1) DEFAULT '0',
	reportes CHAR(1) DEFAULT '0',
	configuracion CHAR(1) DEFAULT '0',
	cortecaja CHAR(1) DEFAULT '0',
	pensiones CHAR(1) DEFAULT '0',
	cortesias CHAR(1) DEFAULT '0',
	reimprimirboleto CHAR(1) DEFAULT '0'
);

CREATE TABLE parametros (
	clave VARCHAR(30) PRIMARY KEY,
	parametro TEXT
);

CREATE TABLE tarifas (
	id_tarifa INT AUTO_INCREMENT PRIMARY KEY,
	precio FLOAT DEFAULT 0,
	descripcion_m VARCHAR(50),
	precio_pension FLOAT DEFAULT 0,
	estatus INT DEFAULT 1
);

CREATE TABLE tc_concepto_pensiones (
	id_concepto INT AUTO_INCREMENT PRIMARY KEY,
	nombre VARCHAR(50),
	descripcion VARCHAR(100),
	costo FLOAT DEFAULT 0,
	estatus INT DEFAULT 1
);

CREATE TABLE entradas (
	id_entrada INT AUTO_INCREMENT PRIMARY KEY,
	fecha DATE,
	fecha_entrada DATETIME,
	fecha_salida DATETIME NULL,
	placas VARCHAR(20),
	id_usuario VARCHAR(100),
	idusuario VARCHAR(11),
	marca VARCHAR(50),
	modelo VARCHAR(50),
	codigo_barras VARCHAR(20),
	Estatus INT DEFAULT 0,
	folio INT DEFAULT 0,
	tipo_auto VARCHAR(50),
	costo_lavado FLOAT DEFAULT 0,
	costo_boleto FLOAT DEFAULT 0,
	pension VARCHAR(2) DEFAULT 'NO',
	costo_pension FLOAT DEFAULT 0,
	monto FLOAT DEFAULT 0,
	total_estacionamiento FLOAT DEFAULT 0,
	tiempo_estancia VARCHAR(60),
	horascortesias INT DEFAULT 0,
	id_usuario_salida VARCHAR(100),
	costo_hora FLOAT DEFAULT 0,
	imagen VARCHAR(50),
	foto LONGBLOB
);

CREATE TABLE pensiones (
	id_pension INT AUTO_INCREMENT PRIMARY KEY,
	placa VARCHAR(20),
	placa2 VARCHAR(20),
	marca VARCHAR(50),
	modelo VARCHAR(50),
	nombre VARCHAR(100),
	telefono VARCHAR(30),
	fecha_registro DATETIME,
	fecha_pago DATETIME,
	fecha_vence DATE,
	nombre_usuario VARCHAR(100),
	estatus INT DEFAULT 1,
	monto FLOAT DEFAULT 0
);

CREATE TABLE to_cierre_caja (
	id_cierre_caja INT PRIMARY KEY,
	efectivo FLOAT DEFAULT 0,
	no_ventas INT DEFAULT 0
);

CREATE TABLE th_entradasefectivo (
	id_movimiento INT AUTO_INCREMENT PRIMARY KEY,
	movimiento VARCHAR(10),
	concepto VARCHAR(200),
	monto FLOAT DEFAULT 0,
	fecha DATETIME,
	idusuario VARCHAR(11)
);

CREATE TABLE to_activacion (
	id_activacion INT PRIMARY KEY,
	direccionmac VARCHAR(50),
	fecha_inicio DATE,
	fecha_fin DATE,
	estatus VARCHAR(20),
	idestatus VARCHAR(5),
	fecha_activo DATETIME,
	nombre VARCHAR(100),
	serial VARCHAR(100)
);

INSERT INTO usuario (tm_nombre, tm_login, tm_password, Fecha_registro, Estatus, perfil)
	VALUES ('Administrador', 'admin', MD5('admin'), NOW(), 1, 'Administrador');

INSERT INTO perfiles (tipousuario, catalogos, reportes, configuracion, cortecaja, pensiones, cortesias, reimprimirboleto) VALUES
	('Administrador', '1', '1', '1', '1', '1', '1', '1'),
	('OPERADOR', '0', '1', '0', '1', '1', '0', '1');

INSERT INTO parametros (clave, parametro) VALUES
	('TARIFA', '20'),
	('TARIFA2', '25'),
	('AUTOSMAX', '50'),
	('TOLERANCIA', '10'),
	('CAM1', ''),
	('ENCABEZADO', 'ESTACIONAMIENTO\nAv. Principal 100'),
	('FOOTER', 'Gracias por su visita'),
	('PENSIONAUTO', '800'),
	('PENSIONCAMIONE', '1000'),
	('SALIDAPENSION', '08'),
	('COBROFRACCION', 'NO'),
	('HORALAVADGRATIS', 'NO'),
	('BOLETOPERDIDO', '50'),
	('COBRARDESDEPRIM', 'NO'),
	('TAMANOPAPEL', '80'),
	('TICKETLOGO', 'NO'),
	('DESCUENTOHORA', '0'),
	('IPCAMFOTO', ''),
	('IMPRESORAPREDE', 'Por Defecto'),
	('TIPOIMPRESION', 'ESCPOS'),
	('FOLIO', '0'),
	('DATOSCONTACTO', 'Soporte y licencias del sistema de estacionamiento.');

INSERT INTO tarifas (precio, descripcion_m, precio_pension, estatus) VALUES
	(20, 'AUTO', 80, 1),
	(25, 'CAMIONETA', 100, 1),
	(10, 'MOTO', 50, 1);

INSERT INTO tc_concepto_pensiones (nombre, descripcion, costo, estatus) VALUES
	('MENSUAL AUTO', 'Pension mensual de auto', 800, 1),
	('MENSUAL CAMIONETA', 'Pension mensual de camioneta', 1000, 1);

INSERT INTO to_cierre_caja (id_cierre_caja, efectivo, no_ventas) VALUES (1, 0, 0);

INSERT INTO to_activacion (id_activacion, estatus, idestatus) VALUES (1, 'DEMO', '1');
