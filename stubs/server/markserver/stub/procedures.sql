-- The stored procedures of the SQL Server stand-in, each one H2 query; ?1, ?2, ... are the
-- procedure's arguments in order. Dates arrive as 01-Apr-2024 and leave in the same form.

-- procedure pro_Server_Login_Request
-- (email, user, password, android id, imei, subscriber id, sim serial, country)
SELECT CASE WHEN u.PK_LOGIN_ID IS NULL THEN 'Error' WHEN d.PK_REG_ID IS NULL THEN 'DEVICE REGISTRATION REQUIRED'
        ELSE 'LoginSuccess' END AS "LoginOutPut",
    CASE WHEN u.PK_LOGIN_ID IS NULL THEN 'The e-mail, user name or password is not valid.'
        WHEN d.PK_REG_ID IS NULL THEN 'This device (Android Id ' || ?4 || ') is not registered for user '
            || u.USER_NAME || '. Ask the administrator to register it.'
        ELSE 'Welcome ' || u.USER_NAME END AS "Login_Description",
    c.DISPLAY_NAME AS "DatabaseDisplayName", d.PK_REG_ID AS "pk_regIdMobile",
    FORMATDATETIME(f.FY_FROM, 'dd/MM/yyyy') AS "fyFromDateStr", FORMATDATETIME(f.FY_TO, 'dd/MM/yyyy') AS "fyToDateStr",
    FORMATDATETIME(f.FY_FROM, 'dd-MMM-yyyy', 'en') AS "fyFromDateStrMMM",
    FORMATDATETIME(f.FY_TO, 'dd-MMM-yyyy', 'en') AS "fyToDateStrMMM",
    u.PK_LOGIN_ID AS "pk_LoginId", FORMATDATETIME(CURRENT_DATE, 'dd-MMM-yyyy', 'en') AS "Date_Now",
    c.SQL_VER AS "Sql_Ver", c.STATIC_IP AS "StaticIp", c.DB_SERVER_IP AS "DatabaseServerIp", c.DB_NAME AS "DatabaseName",
    c.DB_SERVER_PORT AS "DatabaseServerPort", c.DB_USER AS "DatabaseServerUserName",
    c.DB_PASSWORD AS "DatabaseServerPassword"
FROM FY f
LEFT JOIN MS_USER u ON LOWER(u.EMAIL) = LOWER(?1) AND u.USER_NAME = ?2 AND u.PASSWORD = ?3
LEFT JOIN MS_DEVICE d ON d.USER_ID = u.PK_LOGIN_ID AND d.ANDROID_ID = ?4
LEFT JOIN MS_COMPANY_DB c ON c.COMPANY_ID = u.COMPANY_ID AND d.PK_REG_ID IS NOT NULL;

-- procedure mAV001_Outstanding_Summary_DC
-- (Debtors | Creditors, from, to): accounts with bills still pending on the to date
SELECT a.ID AS "pkAcctId", a.NAME AS "AcctName", SUM(b.AMOUNT - b.PAID) AS "PendingAmt"
FROM BILL b JOIN ACCOUNT a ON a.ID = b.ACCOUNT_ID
WHERE b.VTYPE = CASE ?1 WHEN 'Debtors' THEN 'S' WHEN 'Creditors' THEN 'P' END
    AND b.VOC_DATE <= PARSEDATETIME(?3, 'dd-MMM-yyyy', 'en')
GROUP BY a.ID, a.NAME HAVING SUM(b.AMOUNT - b.PAID) > 0
ORDER BY a.NAME;

-- procedure mAV001_Outstanding_Details_Debtors
-- (type, account id, account name, from, to, version): the debtor's pending sales bills
SELECT b.VOC_NO AS "InvNo", FORMATDATETIME(b.VOC_DATE, 'dd-MMM-yyyy', 'en') AS "Voc_Date",
    FORMATDATETIME(DATEADD(DAY, a.CREDIT_DAYS, b.VOC_DATE), 'dd-MMM-yyyy', 'en') AS "Due_On",
    COALESCE(b.ORDER_NO, '') AS "Order_No", COALESCE(FORMATDATETIME(b.ORDER_DATE, 'dd-MMM-yyyy', 'en'), '') AS "Order_Date",
    b.AMOUNT AS "InvAmt", b.PAID AS "Paid", b.AMOUNT - b.PAID AS "Balance_Amount",
    DATEDIFF(DAY, b.VOC_DATE, CURRENT_DATE) AS "PendingDays", a.CREDIT_DAYS AS "Cr_Day",
    GREATEST(0, DATEDIFF(DAY, b.VOC_DATE, CURRENT_DATE) - a.CREDIT_DAYS) AS "Over_Due_Days",
    CASE WHEN DATEDIFF(DAY, b.VOC_DATE, CURRENT_DATE) > a.CREDIT_DAYS THEN b.AMOUNT - b.PAID ELSE 0 END AS "OverDue_Amount"
FROM BILL b JOIN ACCOUNT a ON a.ID = b.ACCOUNT_ID
WHERE b.VTYPE = 'S' AND ?1 = 'Debtors' AND b.ACCOUNT_ID = ?2 AND b.AMOUNT > b.PAID
    AND b.VOC_DATE <= PARSEDATETIME(?5, 'dd-MMM-yyyy', 'en')
ORDER BY b.VOC_DATE, b.ID;

-- procedure mAV001_Outstanding_Details_Creditors
-- (type, account id, account name, from, to, version): the creditor's pending purchase bills
SELECT b.VOC_NO AS "InvNo", FORMATDATETIME(b.VOC_DATE, 'dd-MMM-yyyy', 'en') AS "Voc_Date", b.AMOUNT AS "InvAmt",
    b.PAID AS "Paid", b.AMOUNT - b.PAID AS "Pending", DATEDIFF(DAY, b.VOC_DATE, CURRENT_DATE) AS "PendingDays"
FROM BILL b
WHERE b.VTYPE = 'P' AND ?1 = 'Creditors' AND b.ACCOUNT_ID = ?2 AND b.AMOUNT > b.PAID
    AND b.VOC_DATE <= PARSEDATETIME(?5, 'dd-MMM-yyyy', 'en')
ORDER BY b.VOC_DATE, b.ID;

-- procedure mAV001_CompanyDetails_Both
-- (account id, account name): the company's letterhead and bank details with the account's address
SELECT c.NAME AS "Co_CompanyName", c.ADDRESS AS "Co_Address", c.PHONE AS "Co_PhNo", c.EMAIL AS "Co_Email",
    c.GST_NO AS "Co_GstNo", a.NAME AS "Deb_AccountName", a.ADDRESS AS "Deb_Address", a.GST_NO AS "Deb_GST_No",
    c.BANK_DETAILS AS "BankDetails"
FROM COMPANY c JOIN ACCOUNT a ON a.ID = ?1;

-- procedure mAV001_Debtors_ContactsDetails
-- (account id, account name): prefix, name, designation, mobile, e-mail, account id, account, city
SELECT p.PREFIX AS "dataFld01", p.NAME AS "dataFld02", p.DESIGNATION AS "dataFld03", p.MOBILE AS "dataFld04",
    p.EMAIL AS "dataFld05", a.ID AS "dataFld06", a.NAME AS "dataFld07",
    TRIM(SUBSTRING(a.ADDRESS, LOCATE(',', a.ADDRESS, -1) + 1)) AS "dataFld08"
FROM CONTACT p JOIN ACCOUNT a ON a.ID = p.ACCOUNT_ID
WHERE p.ACCOUNT_ID = ?1
ORDER BY p.ID;

-- procedure pAnd_Ledger_DCBO
-- (group D | C | B | O, from, to): each ledger's closing balance, negative is Dr
SELECT a.ID AS "EditId", a.NAME AS "displayname",
    a.OPENING + COALESCE((SELECT SUM(l.AMT) FROM LEDGER_LINE l WHERE l.ACCOUNT_ID = a.ID
        AND l.VOC_DATE BETWEEN PARSEDATETIME(?2, 'dd-MMM-yyyy', 'en') AND PARSEDATETIME(?3, 'dd-MMM-yyyy', 'en')), 0) AS "Amount"
FROM ACCOUNT a WHERE a.GRP = ?1
ORDER BY a.NAME;

-- procedure mAV001_Ledger_Details
-- (account id, account name, from, to): the opening balance, then each voucher, negative is Dr
SELECT FORMATDATETIME(x.D, 'dd-MMM-yyyy', 'en') AS "Voc_Date", x.ACCT AS "led_Account", x.AMT AS "led_tamt"
FROM (SELECT 0 AS SEQ, 0 AS ID, CAST(PARSEDATETIME(?3, 'dd-MMM-yyyy', 'en') AS DATE) AS D, 'Opening Balance' AS ACCT,
        a.OPENING AS AMT FROM ACCOUNT a WHERE a.ID = ?1 AND a.OPENING <> 0
    UNION ALL
    SELECT 1, l.ID, l.VOC_DATE, o.NAME || ' (' || l.VOC_NO || ')', l.AMT
    FROM LEDGER_LINE l JOIN ACCOUNT o ON o.ID = l.OTHER_ID
    WHERE l.ACCOUNT_ID = ?1
        AND l.VOC_DATE BETWEEN PARSEDATETIME(?3, 'dd-MMM-yyyy', 'en') AND PARSEDATETIME(?4, 'dd-MMM-yyyy', 'en')) x
ORDER BY x.SEQ, x.D, x.ID;

-- procedure mAV001_Register_SPRW, mAV001_Register_DCJO
-- (S | P | R | W, or D | C | J, from, to, 0): the month's total of that voucher type for each month
-- of the year
SELECT FORMATDATETIME(m.M, 'yyyyMM') AS "yyyyMM", FORMATDATETIME(m.M, 'dd-MMM-yyyy', 'en') AS "datefrom",
    FORMATDATETIME(DATEADD(DAY, -1, DATEADD(MONTH, 1, m.M)), 'dd-MMM-yyyy', 'en') AS "dateto",
    FORMATDATETIME(m.M, 'MMM yyyy', 'en') AS "displayname",
    (SELECT SUM(v.AMOUNT) FROM VOUCHER v WHERE v.VTYPE = ?1 AND v.VOC_DATE >= m.M
        AND v.VOC_DATE < DATEADD(MONTH, 1, m.M)) AS "Amount"
FROM (SELECT DATEADD(MONTH, X, CAST(PARSEDATETIME(?2, 'dd-MMM-yyyy', 'en') AS DATE)) AS M FROM SYSTEM_RANGE(0, 11)) m
WHERE m.M <= PARSEDATETIME(?3, 'dd-MMM-yyyy', 'en')
ORDER BY m.M;

-- procedure mAV001_Register_Details
-- (CSd | Prd | Rd | Wd | Dn | Cn | J, from, to, 0): the vouchers of that type between the dates
SELECT v.ID AS "EditId", FORMATDATETIME(v.VOC_DATE, 'dd-MMM-yyyy', 'en') AS "Voc_Date", v.VOC_NO AS "Voc_No",
    v.BRANCH AS "Branch", a.NAME AS "Account", v.AMOUNT AS "Voc_Amount"
FROM VOUCHER v JOIN ACCOUNT a ON a.ID = v.ACCOUNT_ID
WHERE v.VTYPE = CASE ?1 WHEN 'CSd' THEN 'S' WHEN 'Prd' THEN 'P' WHEN 'Rd' THEN 'R' WHEN 'Wd' THEN 'W'
        WHEN 'Dn' THEN 'D' WHEN 'Cn' THEN 'C' WHEN 'J' THEN 'J' END
    AND v.VOC_DATE BETWEEN PARSEDATETIME(?2, 'dd-MMM-yyyy', 'en') AND PARSEDATETIME(?3, 'dd-MMM-yyyy', 'en')
   
ORDER BY v.VOC_DATE, v.ID;

-- procedure mAV001_Stock_CS
-- ('CS', from, to): each item's stock on the to date with its unit
SELECT i.ID AS "EditId", i.NAME AS "displayname", i.UNIT AS "Units",
    i.OPENING_QTY - COALESCE((SELECT SUM(m.QTY) FROM STOCK_MOVE m WHERE m.ITEM_ID = i.ID
        AND m.VOC_DATE <= PARSEDATETIME(?3, 'dd-MMM-yyyy', 'en')), 0) AS "Current_Stock"
FROM ITEM i WHERE ?1 = 'CS'
ORDER BY i.NAME;

-- procedure mAV001_Stock_Sd
-- (item id, item name, to): the opening stock, then each movement; negative is inward
SELECT x.DATED AS "Voc_Date", x.MODULE AS "Module_Name", x.QTY AS "TotalQty"
FROM (SELECT 0 AS SEQ, 0 AS ID, '' AS DATED, NULL AS D, 'Opening Stock' AS MODULE, -i.OPENING_QTY AS QTY
        FROM ITEM i WHERE i.ID = ?1 AND i.OPENING_QTY <> 0
    UNION ALL
    SELECT 1, m.ID, FORMATDATETIME(m.VOC_DATE, 'dd-MMM-yyyy', 'en'), m.VOC_DATE, m.MODULE_NAME, m.QTY
    FROM STOCK_MOVE m WHERE m.ITEM_ID = ?1
        AND m.VOC_DATE <= PARSEDATETIME(?3, 'dd-MMM-yyyy', 'en')) x
ORDER BY x.SEQ, x.D, x.ID;
