-- Sample data of the SQL Server stand-in: the sign-in tables and one small trading company.
-- Dates are kept relative to the day it runs: ANCHOR 'T' is DAYS before today, 'F' is DAYS after
-- the start of the April-March financial year that contains today (never later than today).

CREATE TABLE SQL_LOGIN (LOGIN_NAME VARCHAR(40) PRIMARY KEY, PASSWORD VARCHAR(40));
CREATE TABLE MS_COMPANY_DB (COMPANY_ID INT PRIMARY KEY, DISPLAY_NAME VARCHAR(80), DB_SERVER_IP VARCHAR(60),
    DB_NAME VARCHAR(40), DB_SERVER_PORT VARCHAR(20), DB_USER VARCHAR(40), DB_PASSWORD VARCHAR(40),
    SQL_VER VARCHAR(10), STATIC_IP VARCHAR(40));
CREATE TABLE MS_USER (PK_LOGIN_ID INT PRIMARY KEY, EMAIL VARCHAR(80), USER_NAME VARCHAR(40), PASSWORD VARCHAR(40),
    COMPANY_ID INT REFERENCES MS_COMPANY_DB);
CREATE TABLE MS_DEVICE (PK_REG_ID INT PRIMARY KEY, USER_ID INT REFERENCES MS_USER, ANDROID_ID VARCHAR(40));

INSERT INTO SQL_LOGIN VALUES ('mslogin', 'Login@2024'), ('sagar_app', 'Sagar#Db2024');
INSERT INTO MS_COMPANY_DB VALUES (1, 'Sagar Hardware & Paints', '127.0.0.1', 'MS_SagarHW', '1433', 'sagar_app',
    'Sagar#Db2024', '2012', '127.0.0.1'),
    (2, 'Sagar Hardware & Paints, Nashik', '127.0.0.1\NASHIK', 'MS_SagarNsk', '1433', 'sagar_app',
    'Sagar#Db2024', '2000', '127.0.0.1');
INSERT INTO MS_USER VALUES (1, 'owner@sagarhardware.example', 'admin', 'admin123', 1),
    (2, 'accounts@sagarhardware.example', 'accounts', 'acc123', 1),
    (3, 'nashik@sagarhardware.example', 'nashik', 'nsk123', 2);
INSERT INTO MS_DEVICE VALUES (7, 1, 'a1b2c3d4e5f60718'), (8, 2, 'b7c1e9d2a4f60355'), (9, 3, 'a1b2c3d4e5f60718');

CREATE TABLE COMPANY (NAME VARCHAR(80), ADDRESS VARCHAR(200), PHONE VARCHAR(40), EMAIL VARCHAR(80),
    GST_NO VARCHAR(20), BANK_DETAILS VARCHAR(300));
INSERT INTO COMPANY VALUES ('Sagar Hardware & Paints', 'Shop 4, Market Yard Road, Pune 411037',
    'Ph: 020-2426 1180', 'accounts@sagarhardware.example', '27AAKFS4821M1Z5',
    'Bank: Deccan Co-operative Bank, Market Yard Branch, A/c No: 004512300987, IFSC: DCCB0000045');

-- GRP: D debtors, C creditors, B bank / cash, O other. OPENING is signed: negative is Dr.
CREATE TABLE ACCOUNT (ID INT PRIMARY KEY, NAME VARCHAR(80), GRP CHAR(1), ADDRESS VARCHAR(200), GST_NO VARCHAR(20),
    CREDIT_DAYS INT, OPENING DECIMAL(14, 2));
INSERT INTO ACCOUNT VALUES
    (101, 'Patil Constructions', 'D', 'Plot 12, Kothrud, Pune 411038', '27AAHFP3310K1Z2', 30, 0),
    (102, 'Mehta Interiors', 'D', '2nd Floor, Laxmi Road, Pune 411030', '27ABCFM7712Q1Z9', 45, 0),
    (103, 'Kulkarni Builders', 'D', 'College Road, Nashik 422005', '27AAJFK9021H1Z4', 15, -6500),
    (104, 'Deshmukh Enterprises', 'D', 'Station Road, Satara 415001', '27AAMFD5530C1Z1', 30, 0),
    (201, 'Shakti Paints Supply', 'C', 'MIDC Bhosari, Pune 411026', '27AAECS1190R1Z6', 30, 0),
    (202, 'Jain Steel Traders', 'C', 'Iron Market, Mumbai 400009', '27AADFJ6675N1Z3', 30, 12000),
    (203, 'Om Plywood Mart', 'C', 'Timber Market, Pune 411042', '27AAGFO2284L1Z8', 30, 0),
    (301, 'Cash', 'B', '', '', 0, -45000),
    (302, 'Deccan Co-operative Bank', 'B', '', '', 0, -310000),
    (401, 'Sales A/c', 'O', '', '', 0, 0),
    (402, 'Purchase A/c', 'O', '', '', 0, 0),
    (403, 'Sales Return A/c', 'O', '', '', 0, 0),
    (404, 'Purchase Return A/c', 'O', '', '', 0, 0),
    (405, 'Shop Rent A/c', 'O', '', '', 0, 0),
    (406, 'Salary A/c', 'O', '', '', 0, 0),
    (407, 'Capital A/c', 'O', '', '', 0, 349500);

CREATE TABLE CONTACT (ID INT PRIMARY KEY, ACCOUNT_ID INT REFERENCES ACCOUNT, PREFIX VARCHAR(10), NAME VARCHAR(60),
    DESIGNATION VARCHAR(40), MOBILE VARCHAR(20), EMAIL VARCHAR(80));
INSERT INTO CONTACT VALUES
    (1, 101, 'Mr.', 'Rahul Patil', 'Proprietor', '9822000101', 'rahul@patilconstructions.example'),
    (2, 101, 'Ms.', 'Sneha Joshi', 'Accountant', '9822000102', 'accounts@patilconstructions.example'),
    (3, 102, 'Mr.', 'Amit Mehta', 'Partner', '9822000201', 'amit@mehtainteriors.example'),
    (4, 103, 'Mr.', 'Vijay Kulkarni', 'Director', '9822000301', 'vijay@kulkarnibuilders.example'),
    (5, 104, 'Mr.', 'Sunil Deshmukh', 'Owner', '9822000401', 'sunil@deshmukhent.example');

-- VTYPE: S sales, P purchase, R receipt, W payment, D debit note, C credit note, J journal.
-- ACCOUNT_ID is the party (for a journal the account debited), CONTRA_ID the other side.
CREATE TABLE VOUCHER_ROW (ID INT PRIMARY KEY, VTYPE CHAR(1), VOC_NO VARCHAR(20), BRANCH VARCHAR(20), ANCHOR CHAR(1),
    DAYS INT, ACCOUNT_ID INT REFERENCES ACCOUNT, CONTRA_ID INT REFERENCES ACCOUNT, AMOUNT DECIMAL(14, 2),
    ORDER_NO VARCHAR(20), ORDER_DAYS INT);
INSERT INTO VOUCHER_ROW VALUES
    (1, 'S', 'INV/1041', 'Pune', 'T', 70, 101, 401, 48500, 'PO-7781', 76),
    (2, 'S', 'INV/1052', 'Pune', 'T', 50, 102, 401, 36200, NULL, NULL),
    (3, 'S', 'INV/1077', 'Pune', 'T', 10, 101, 401, 15750, NULL, NULL),
    (4, 'S', 'INV/1063', 'Nashik', 'T', 25, 103, 401, 22000, 'KB/118', 28),
    (5, 'S', 'INV/1081', 'Pune', 'T', 5, 102, 401, 9800, NULL, NULL),
    (6, 'S', 'INV/1012', 'Pune', 'F', 20, 104, 401, 30000, NULL, NULL),
    (7, 'S', 'INV/1029', 'Nashik', 'F', 100, 103, 401, 12500, NULL, NULL),
    (8, 'P', 'PB/2207', 'Pune', 'T', 40, 201, 402, 64000, NULL, NULL),
    (9, 'P', 'PB/2215', 'Pune', 'T', 20, 202, 402, 27500, NULL, NULL),
    (10, 'P', 'PB/2188', 'Pune', 'F', 60, 203, 402, 18000, NULL, NULL),
    (11, 'R', 'RC/3109', 'Pune', 'T', 40, 101, 302, 20000, NULL, NULL),
    (12, 'R', 'RC/3091', 'Pune', 'F', 45, 104, 302, 30000, NULL, NULL),
    (13, 'R', 'RC/3098', 'Nashik', 'F', 130, 103, 301, 12500, NULL, NULL),
    (14, 'W', 'PY/4120', 'Pune', 'T', 15, 201, 302, 30000, NULL, NULL),
    (15, 'W', 'PY/4102', 'Pune', 'F', 90, 203, 302, 18000, NULL, NULL),
    (16, 'D', 'DN/501', 'Pune', 'F', 70, 202, 404, 2500, NULL, NULL),
    (17, 'C', 'CN/601', 'Nashik', 'F', 110, 103, 403, 1500, NULL, NULL),
    (18, 'J', 'JV/701', 'Pune', 'F', 30, 405, 302, 15000, NULL, NULL),
    (19, 'J', 'JV/702', 'Pune', 'F', 61, 406, 301, 42000, NULL, NULL),
    (20, 'J', 'JV/703', 'Pune', 'F', 95, 405, 302, 15000, NULL, NULL);

-- Receipts and payments set against bills.
CREATE TABLE ALLOCATION (VOUCHER_ID INT REFERENCES VOUCHER_ROW, BILL_ID INT REFERENCES VOUCHER_ROW, AMOUNT DECIMAL(14, 2));
INSERT INTO ALLOCATION VALUES (11, 1, 20000), (12, 6, 30000), (13, 7, 12500), (14, 8, 30000), (15, 10, 18000);

CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(80), UNIT VARCHAR(10), OPENING_QTY DECIMAL(12, 3));
INSERT INTO ITEM VALUES (501, 'Wall Putty 40 Kg', 'Bag', 120), (502, 'Exterior Emulsion 20 L', 'Bucket', 35),
    (503, 'TMT Bar 12 mm', 'Kg', 2500), (504, 'Plywood 18 mm', 'Sheet', 60);

-- QTY is signed as the stock report reads it: negative is inward.
CREATE TABLE STOCK_MOVE_ROW (ID INT PRIMARY KEY, ITEM_ID INT REFERENCES ITEM, ANCHOR CHAR(1), DAYS INT,
    MODULE_NAME VARCHAR(30), QTY DECIMAL(12, 3));
INSERT INTO STOCK_MOVE_ROW VALUES
    (1, 501, 'F', 15, 'Purchase', -80), (2, 501, 'F', 40, 'Sales', 65), (3, 501, 'T', 10, 'Sales', 48),
    (4, 502, 'T', 40, 'Purchase', -40), (5, 502, 'T', 5, 'Sales', 22), (6, 502, 'F', 75, 'Sales', 18),
    (7, 503, 'T', 20, 'Purchase', -1800), (8, 503, 'T', 25, 'Sales', 1350), (9, 503, 'F', 50, 'Sales Return', -150),
    (10, 504, 'F', 60, 'Purchase', -40), (11, 504, 'T', 50, 'Sales', 35);

CREATE VIEW FY AS SELECT DATEADD(MONTH, 3, DATE_TRUNC('YEAR', DATEADD(MONTH, -3, CURRENT_DATE))) AS FY_FROM,
    DATEADD(DAY, -1, DATEADD(MONTH, 15, DATE_TRUNC('YEAR', DATEADD(MONTH, -3, CURRENT_DATE)))) AS FY_TO;

CREATE VIEW VOUCHER AS SELECT v.*, CASE v.ANCHOR WHEN 'T' THEN DATEADD(DAY, -v.DAYS, CURRENT_DATE)
    ELSE LEAST(CURRENT_DATE, DATEADD(DAY, v.DAYS, (SELECT FY_FROM FROM FY))) END AS VOC_DATE,
    DATEADD(DAY, -v.ORDER_DAYS, CURRENT_DATE) AS ORDER_DATE FROM VOUCHER_ROW v;

CREATE VIEW STOCK_MOVE AS SELECT m.*, CASE m.ANCHOR WHEN 'T' THEN DATEADD(DAY, -m.DAYS, CURRENT_DATE)
    ELSE LEAST(CURRENT_DATE, DATEADD(DAY, m.DAYS, (SELECT FY_FROM FROM FY))) END AS VOC_DATE FROM STOCK_MOVE_ROW m;

-- Both sides of each voucher, signed as the ledgers read them: negative is Dr.
CREATE VIEW LEDGER_LINE AS
    SELECT v.ID, v.VOC_NO, v.VOC_DATE, v.ACCOUNT_ID, v.CONTRA_ID AS OTHER_ID,
        CASE WHEN v.VTYPE IN ('S', 'W', 'D', 'J') THEN -v.AMOUNT ELSE v.AMOUNT END AS AMT FROM VOUCHER v
    UNION ALL
    SELECT v.ID, v.VOC_NO, v.VOC_DATE, v.CONTRA_ID, v.ACCOUNT_ID,
        CASE WHEN v.VTYPE IN ('S', 'W', 'D', 'J') THEN v.AMOUNT ELSE -v.AMOUNT END FROM VOUCHER v;

-- Sales and purchase bills with what has been received or paid against them.
CREATE VIEW BILL AS SELECT v.ID, v.VTYPE, v.VOC_NO, v.VOC_DATE, v.ACCOUNT_ID, v.AMOUNT, v.ORDER_NO, v.ORDER_DATE,
    COALESCE((SELECT SUM(a.AMOUNT) FROM ALLOCATION a WHERE a.BILL_ID = v.ID), 0) AS PAID
    FROM VOUCHER v WHERE v.VTYPE IN ('S', 'P');
